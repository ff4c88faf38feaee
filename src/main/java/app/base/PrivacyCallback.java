package app.base;

/**
 * All four hooks do nothing by default; override only the ones needed. The first link of the
 * policy texts is the user agreement, the second the privacy policy.
 */
public abstract class PrivacyCallback {

    public void onExit() {
    }

    public void onFirstLinkClick() {
    }

    public void onSecondLinkClick() {
    }

    public void onAgree() {
    }
}
