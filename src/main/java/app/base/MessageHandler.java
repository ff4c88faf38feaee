package app.base;

/**
 * Only onMessage must be implemented; onLog ignores input unless overridden.
 */
public abstract class MessageHandler {

    public abstract void onMessage(String data);

    public void onLog(String data) {
    }
}
