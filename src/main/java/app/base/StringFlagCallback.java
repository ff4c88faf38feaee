/*
 * Delivers an attribution outcome as a cause string and a passed flag.
 */
package app.base;

public interface StringFlagCallback {

    void onAttributionResult(String cause, boolean passed);
}
