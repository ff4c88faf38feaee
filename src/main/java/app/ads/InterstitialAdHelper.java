/*
 * Shows reward ads through RewardAdShower, plus a custom centered toast. Each reward loader first
 * checks the activity, the channel, attribution and SDK readiness. A failed check after the
 * activity check calls the listener's onComplete at once, so callers continue as if the ad had
 * finished. While a reward ad runs, AdScheduler's interstitial countdown is cancelled, and it is
 * re-armed once the reward flow ends.
 */
package app.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.meldelor.admodule.AdManager;
import com.meldelor.admodule.bean.AdReportInfo;
import com.meldelor.admodule.databinding.ToastViewBinding;

import adshow.RewardAdShower;

import app.device.DeviceState;

import app.risk.RiskManager;

import app.base.AdCallback;

import adlistener.AdCompleteListener;

import app.analytics.AdShowEvents;

import toastutil.ToastHelper;

public class InterstitialAdHelper {
    /**
     * Holds the last custom toast so the next call can cancel it; from here only one is on screen
     * at a time.
     */
    public static Toast currentToast;

    public static void showToast(Activity activity, String message) {
        // A null or destroyed activity shows nothing and leaves the previous toast as it is.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }

        // The view comes from the ToastViewBinding layout, whose toastText holds the message.
        ToastViewBinding binding = ToastViewBinding.inflate(LayoutInflater.from(activity));
        final Toast toast = new Toast(activity);
        toast.setView(binding.getRoot());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        binding.toastText.setText(message);
        toast.show();
        currentToast = toast;
    }

    public static void showRewardAd(final Activity activity, final String placementId, final AdCompleteListener callback) {
        // Returns without calling callback when the activity is null or destroyed, unlike the
        // other early exits.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        if (DeviceState.isGremoreChannel()) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        if (!AdManager.isAttributionPassed()) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        if (!AdManager.isSdkReady()) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        ToastHelper.show("加载中，请稍后...");
        // The interstitial timer is stopped so no timed ad appears during the reward ad.
        AdScheduler.cancelTimer();
        RewardAdShower.loadAd(activity, new AdCallback() {
            @Override
            public void onAdClosed(boolean success) {
                // Re-armed on any close, successful or not, before the caller is told.
                AdScheduler.startCountdown();
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onAdShown(String ecpm) {
                RiskManager.feedbackEvent(AdShowEvents.adShowReward, new AdReportInfo(ecpm, placementId));
            }
        });
    }

    /**
     * Like showRewardAd, but gated by RiskManager's reward limit and able to chain a second reward
     * ad.
     */
    public static void showRewardAds(final Activity activity, final String placementId, final AdCompleteListener callback) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        if (DeviceState.isGremoreChannel()) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        if (!AdManager.isAttributionPassed()) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        if (!AdManager.isSdkReady()) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        // A limit of zero or less skips reward ads entirely and completes at once.
        if (RiskManager.getRewardLimit() <= 0) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        ToastHelper.show("加载中，请稍后...");
        AdScheduler.cancelTimer();
        RewardAdShower.loadAd(activity, new AdCallback() {
            @Override
            public void onAdClosed(boolean success) {
                // The limit is read again after the first ad closes. A value of 2 or more chains
                // exactly one more ad, and anything lower ends here. For example, limit 1 gives
                // one ad and limit 5 gives two.
                if (RiskManager.getRewardLimit() >= 2) {
                    RewardAdShower.loadAd(activity, new AdCallback() {
                        @Override
                        public void onAdClosed(boolean success) {
                            // Countdown and completion happen once, after the last ad in the
                            // chain.
                            AdScheduler.startCountdown();
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }

                        @Override
                        public void onAdShown(String ecpm) {
                            RiskManager.feedbackEvent(AdShowEvents.adShowReward, new AdReportInfo(ecpm, placementId));
                        }
                    });
                } else {
                    AdScheduler.startCountdown();
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            }

            @Override
            public void onAdShown(String ecpm) {
                RiskManager.feedbackEvent(AdShowEvents.adShowReward, new AdReportInfo(ecpm, placementId));
            }
        });
    }
}
