package app.base;

/**
 * All four hooks do nothing by default; override only the ones needed.
 */
public abstract class PrivacyCallback {

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
