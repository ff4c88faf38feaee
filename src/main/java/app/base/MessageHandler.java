package app.base;

/**
 * Only onDeviceId must be implemented; onRemoteId ignores input unless overridden.
 */
public abstract class MessageHandler {

    public abstract void onDeviceId(String data);

    public void onRemoteId(String data) {
    }
}
