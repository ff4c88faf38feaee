package app.base;

/**
 * Single abstract method, so callers can pass a lambda.
 */
public interface StringFlagCallback {

    void onResult(String s, boolean f);
}
