package toastutil;

import ads.ChannelInfo;
import app.ads.InterstitialAdHelper;

/**
 * Short toasts: the module's custom toast (toast_view) on the current activity.
 */
public class ToastHelper {

    public static void show(String msg) {
        // Shows on the activity ChannelInfo tracks as current, which BaseApplication clears when
        // it is destroyed.
        InterstitialAdHelper.showToast(ChannelInfo.getCurrentActivity(), msg);
    }
}
