package app.base;

/**
 * Single abstract method, so callers can pass a lambda.
 */
public interface BooleanPairCallback {

    void onFlags(boolean a, boolean b);
}
