/*
 * Reports an init result as two flags: already ready, and SDK ready.
 */
package app.base;

public interface BooleanPairCallback {

    void onInitResult(boolean alreadyReady, boolean sdkReady);
}
