/*
 * Requests native ads into a caller-supplied FrameLayout, but only once the ad SDK is ready, and
 * reports each shown ad's ecpm to RiskManager as adShowNative. The static bannerLoaded flag is set
 * from the show callback and read by the channel check before each request.
 */
package app.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.meldelor.admodule.AdManager;
import com.meldelor.admodule.bean.AdReportInfo;

import adshow.NativeAdShower;

import app.device.DeviceState;

import app.risk.RiskManager;

import app.base.AdCallback;

import app.analytics.AdShowEvents;

/**
 * Loads native banner ads; on the Gremore channel only the first shown banner is loaded.
 */
public class BannerAdHelper {
    /**
     * Starts false and is set only when an ad is shown; nothing here clears it except an explicit
     * setBannerLoaded(false).
     */
    public static boolean bannerLoaded;

    /**
     * Returns its argument so the assignment can be used as a value.
     */
    public static boolean setBannerLoaded(boolean loaded) {
        bannerLoaded = loaded;
        return loaded;
    }

    /**
     * Returns silently when the SDK is not ready, and no retry is scheduled.
     */
    public static void loadBanner(Activity activity, FrameLayout container, final String placementId) {
        if (!AdManager.isSdkReady()) {
            return;
        }

        // bannerLoaded only blocks reloads on the Gremore channel; elsewhere every call requests
        // a new ad.
        if (DeviceState.isGremoreChannel() && bannerLoaded) {
            return;
        }

        NativeAdShower.loadAd(activity, container, new AdCallback() {
            @Override
            public void onAdShown(String ecpm) {
                setBannerLoaded(true);
                RiskManager.feedbackEvent(AdShowEvents.adShowNative, new AdReportInfo(ecpm, placementId));
            }
        });
    }

    /**
     * When the SDK is not ready or the channel check blocks, callback is never called.
     */
    public static void loadBannerWithCallback(Activity activity, FrameLayout container, final String placementId, final AdCallback callback) {
        if (!AdManager.isSdkReady()) {
            return;
        }

        if (DeviceState.isGremoreChannel() && bannerLoaded) {
            return;
        }

        NativeAdShower.loadAd(activity, container, new AdCallback() {
            @Override
            public void onAdShown(String ecpm) {
                // The caller's onAdShown runs before the flag is set and the event is reported.
                if (callback != null) {
                    callback.onAdShown(ecpm);
                }
                setBannerLoaded(true);
                RiskManager.feedbackEvent(AdShowEvents.adShowNative, new AdReportInfo(ecpm, placementId));
            }

            @Override
            public void onAdClosed(boolean success) {
                if (callback != null) {
                    callback.onAdClosed(success);
                }
            }

        });
    }
}
