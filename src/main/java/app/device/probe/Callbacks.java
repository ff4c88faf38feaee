/*
 * Holder for the IdCallback interface, which receives one identifier string.
 */
package app.device.probe;

public final class Callbacks {
    public interface IdCallback {
        void onResult(String id);
    }
}
