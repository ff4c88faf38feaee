/*
 * Start and stop hooks that do nothing unless a subclass overrides them.
 */
package app.base;

public abstract class StartStopAdapter {
    public void onStart() {

    }

    public void onStop() {
    }
}
