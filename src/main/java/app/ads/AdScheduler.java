/*
 * Picks which of three full-screen interstitial slots to show and reports each shown ad's ecpm to
 * RiskManager under a slot-specific event. Fixed loaders pin slot 0, 1 or 2. Rotating loaders must
 * first pass the channel, attribution, SDK-ready and FullScreenShower.canShowAd checks, and then
 * cycle through the slots. All loaders share the static slotIndex, so a fixed load changes where
 * the next rotation starts. After a rotating ad, or the last ad of a fallback pair, closes
 * successfully, startCountdown arms one CountDownTimer whose finish starts another rotating load
 * while the app is in the foreground.
 */
package app.ads;

import android.app.Activity;
import android.os.CountDownTimer;

import com.meldelor.admodule.AdManager;
import com.meldelor.admodule.bean.AdReportInfo;

import adshow.FullScreenShower;

import app.device.DeviceState;

import app.risk.RiskManager;

import app.base.AdCallback;

import ads.ChannelInfo;

import app.analytics.AdShowEvents;

import java.util.Random;

public class AdScheduler {
    /**
     * -1 means no slot has been chosen yet, so the first rotating load picks a random start.
     * Otherwise it holds the last slot used, 0 to 2, except right after advanceSlotIndex, which
     * does not wrap.
     */
    public static int slotIndex = -1;
    /**
     * At most one timer is held here, and null means none is armed. cancelTimer resets it to null
     * so that startCountdown can create a new one.
     */
    public static CountDownTimer countDownTimer;

    public static int getSlotIndex() {
        return slotIndex;
    }

    /**
     * Returns its argument so it can wrap another call, as the fallback loaders do with
     * advanceSlotIndex.
     */
    public static int setSlotIndex(int index) {
        slotIndex = index;
        return index;
    }

    /**
     * Pre-increments without wrapping, so 2 becomes 3; callers apply % 3 themselves.
     */
    public static int advanceSlotIndex() {
        return ++slotIndex;
    }

    public static void refreshAds() {
        // Delegates to FullScreenShower.resetFlags; this class keeps no flags of its own to clear.
        FullScreenShower.resetFlags();
    }

    public static void cancelTimer() {
        if (countDownTimer != null) {
            // Nulling after cancel matters because startCountdown only creates a timer when this
            // field is null.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Shows slot 0 directly, without the checks and timer handling of the rotating loaders.
     * Setting slotIndex to 0 makes the next rotation start at slot 1.
     */
    public static void loadFixedAdA(final Activity activity, final String placementId) {
        if (activity != null && !activity.isDestroyed()) {
            slotIndex = 0;
            FullScreenShower.loadAndShow(0, activity, new AdCallback() {
                @Override
                public void onAdShown(String ecpm) {
                    RiskManager.feedbackEvent(AdShowEvents.adShowInt1, new AdReportInfo(ecpm, placementId));
                }
            });
        }
    }

    /**
     * Same as loadFixedAdA, but forwards the close result to callback. When the activity is null
     * or destroyed, callback is never called.
     */
    public static void loadFixedAdAWithCallback(final Activity activity, final String placementId, final AdCallback callback) {
        if (activity != null && !activity.isDestroyed()) {
            slotIndex = 0;
            FullScreenShower.loadAndShow(0, activity, new AdCallback() {
                @Override
                public void onAdClosed(boolean success) {
                    if (callback != null) {
                        callback.onAdClosed(success);
                    }
                }

                @Override
                public void onAdShown(String ecpm) {
                    RiskManager.feedbackEvent(AdShowEvents.adShowInt1, new AdReportInfo(ecpm, placementId));
                }
            });
        }
    }

    /**
     * Slot 1 counterpart of loadFixedAdA; the next rotation then starts at slot 2.
     */
    public static void loadFixedAdB(final Activity activity, final String placementId) {
        if (activity != null && !activity.isDestroyed()) {
            slotIndex = 1;
            FullScreenShower.loadAndShow(1, activity, new AdCallback() {
                @Override
                public void onAdShown(String ecpm) {
                    RiskManager.feedbackEvent(AdShowEvents.adShowInt2, new AdReportInfo(ecpm, placementId));
                }
            });
        }
    }

    /**
     * Slot 1 counterpart of loadFixedAdAWithCallback, forwarding the close result.
     */
    public static void loadFixedAdBWithCallback(final Activity activity, final String placementId, final AdCallback callback) {
        if (activity != null && !activity.isDestroyed()) {
            slotIndex = 1;
            FullScreenShower.loadAndShow(1, activity, new AdCallback() {
                @Override
                public void onAdClosed(boolean success) {
                    if (callback != null) {
                        callback.onAdClosed(success);
                    }
                }

                @Override
                public void onAdShown(String ecpm) {
                    RiskManager.feedbackEvent(AdShowEvents.adShowInt2, new AdReportInfo(ecpm, placementId));
                }
            });
        }
    }

    /**
     * Slot 2 counterpart of loadFixedAdA; the next rotation wraps to slot 0 because (2 + 1) % 3 =
     * 0.
     */
    public static void loadFixedAdC(final Activity activity, final String placementId) {
        if (activity != null && !activity.isDestroyed()) {
            slotIndex = 2;
            FullScreenShower.loadAndShow(2, activity, new AdCallback() {
                @Override
                public void onAdShown(String ecpm) {
                    RiskManager.feedbackEvent(AdShowEvents.adShowInt3, new AdReportInfo(ecpm, placementId));
                }
            });
        }
    }

    /**
     * Slot 2 counterpart of loadFixedAdAWithCallback, forwarding the close result.
     */
    public static void loadFixedAdCWithCallback(final Activity activity, final String placementId, final AdCallback callback) {
        if (activity != null && !activity.isDestroyed()) {
            slotIndex = 2;
            FullScreenShower.loadAndShow(2, activity, new AdCallback() {
                @Override
                public void onAdClosed(boolean success) {
                    if (callback != null) {
                        callback.onAdClosed(success);
                    }
                }

                @Override
                public void onAdShown(String ecpm) {
                    RiskManager.feedbackEvent(AdShowEvents.adShowInt3, new AdReportInfo(ecpm, placementId));
                }
            });
        }
    }

    public static void loadRotatingAd(final Activity activity, final String placementId) {
        if (activity != null && !activity.isDestroyed()) {
            // The timer is cancelled before the checks, so a pending timed ad is dropped even when
            // this call returns without showing anything. It is re-armed only after a successful
            // close.
            cancelTimer();
            if (DeviceState.isGremoreChannel()) {
                return;
            }
            if (!AdManager.isAttributionPassed()) {
                return;
            }
            if (!AdManager.isSdkReady()) {
                return;
            }
            if (!FullScreenShower.canShowAd()) {
                return;
            }

            // The first call picks a random 0, 1 or 2. Later calls cycle: a slotIndex of 2 becomes
            // 3, then 3 % 3 = 0.
            if (slotIndex == -1) {
                slotIndex = new Random().nextInt(3);
            } else {
                ++slotIndex;
                slotIndex %= 3;
            }

            // Captured in a final local because slotIndex can change before the asynchronous
            // callback fires, and the report must name the slot actually shown.
            final int slot = slotIndex;
            FullScreenShower.loadAndShow(slot, activity, new AdCallback() {
                @Override
                public void onAdShown(String ecpm) {
                    // Slot 0 reports adShowInt1, slot 1 reports adShowInt2, and any other value
                    // reports adShowInt3.
                    if (slot == 0) {
                        RiskManager.feedbackEvent(AdShowEvents.adShowInt1, new AdReportInfo(ecpm, placementId));
                    } else if (slot == 1) {
                        RiskManager.feedbackEvent(AdShowEvents.adShowInt2, new AdReportInfo(ecpm, placementId));
                    } else {
                        RiskManager.feedbackEvent(AdShowEvents.adShowInt3, new AdReportInfo(ecpm, placementId));
                    }

                }

                @Override
                public void onAdClosed(boolean success) {
                    // Only a successful close arms the next timed ad; after a failed one no timer
                    // is left running.
                    if (success) {
                        startCountdown();
                    }

                }
            });
        }
    }

    /**
     * Same flow as loadRotatingAd, but each failed check reports onAdClosed(false) so the caller
     * can move on. A null or destroyed activity still returns without any callback.
     */
    public static void loadRotatingAdWithCallback(final Activity activity, final String placementId, final AdCallback callback) {
        if (activity != null && !activity.isDestroyed()) {
            cancelTimer();
            if (DeviceState.isGremoreChannel()) {
                if (callback != null) {
                    callback.onAdClosed(false);
                }
                return;
            }
            if (!AdManager.isAttributionPassed()) {
                if (callback != null) {
                    callback.onAdClosed(false);
                }
                return;
            }
            if (!AdManager.isSdkReady()) {
                if (callback != null) {
                    callback.onAdClosed(false);
                }
                return;
            }
            if (!FullScreenShower.canShowAd()) {
                if (callback != null) {
                    callback.onAdClosed(false);
                }
                return;
            }

            if (slotIndex == -1) {
                slotIndex = new Random().nextInt(3);
            } else {
                ++slotIndex;
                slotIndex %= 3;
            }

            final int slot = slotIndex;
            FullScreenShower.loadAndShow(slot, activity, new AdCallback() {
                @Override
                public void onAdShown(String ecpm) {
                    if (slot == 0) {
                        RiskManager.feedbackEvent(AdShowEvents.adShowInt1, new AdReportInfo(ecpm, placementId));
                    } else if (slot == 1) {
                        RiskManager.feedbackEvent(AdShowEvents.adShowInt2, new AdReportInfo(ecpm, placementId));
                    } else {
                        RiskManager.feedbackEvent(AdShowEvents.adShowInt3, new AdReportInfo(ecpm, placementId));
                    }

                }

                @Override
                public void onAdClosed(boolean success) {
                    // The caller hears the result before the countdown is armed.
                    if (callback != null) {
                        callback.onAdClosed(success);
                    }

                    if (success) {
                        startCountdown();
                    }

                }
            });
        }
    }

    /**
     * Shows two rotating ads back to back. If the first closes successfully, the next slot is
     * shown at once, and only the second ad's successful close arms the timer.
     */
    public static void loadRotatingAdWithFallback(final Activity activity, final String placementId) {
        if (activity != null && !activity.isDestroyed()) {
            cancelTimer();
            if (DeviceState.isGremoreChannel()) {
                return;
            }
            if (!AdManager.isAttributionPassed()) {
                return;
            }
            if (!AdManager.isSdkReady()) {
                return;
            }
            if (!FullScreenShower.canShowAd()) {
                return;
            }

            if (slotIndex == -1) {
                slotIndex = new Random().nextInt(3);
            } else {
                ++slotIndex;
                slotIndex %= 3;
            }

            final int slot = slotIndex;
            FullScreenShower.loadAndShow(slot, activity, new AdCallback() {
                @Override
                public void onAdShown(String ecpm) {
                    if (slot == 0) {
                        RiskManager.feedbackEvent(AdShowEvents.adShowInt1, new AdReportInfo(ecpm, placementId));
                    } else if (slot == 1) {
                        RiskManager.feedbackEvent(AdShowEvents.adShowInt2, new AdReportInfo(ecpm, placementId));
                    } else {
                        RiskManager.feedbackEvent(AdShowEvents.adShowInt3, new AdReportInfo(ecpm, placementId));
                    }

                }

                @Override
                public void onAdClosed(boolean success) {
                    // A failed first ad ends the chain, with no second ad and no timer.
                    if (!success) {
                        return;
                    }

                    // Advances from the slot just shown and stores the wrapped value: slot 1
                    // becomes 2, and slot 2 becomes 3, then 3 % 3 = 0.
                    setSlotIndex(advanceSlotIndex() % 3);
                    final int nextSlot = getSlotIndex();
                    FullScreenShower.loadAndShow(nextSlot, activity, new AdCallback() {
                        @Override
                        public void onAdShown(String ecpm) {
                            if (nextSlot == 0) {
                                RiskManager.feedbackEvent(AdShowEvents.adShowInt1, new AdReportInfo(ecpm, placementId));
                            } else if (nextSlot == 1) {
                                RiskManager.feedbackEvent(AdShowEvents.adShowInt2, new AdReportInfo(ecpm, placementId));
                            } else {
                                RiskManager.feedbackEvent(AdShowEvents.adShowInt3, new AdReportInfo(ecpm, placementId));
                            }

                        }

                        @Override
                        public void onAdClosed(boolean success) {
                            if (success) {
                                startCountdown();
                            }

                        }
                    });
                }
            });
        }
    }

    /**
     * Callback version of loadRotatingAdWithFallback, in which the callback fires once. It gets
     * false on a failed check or a failed first ad, and otherwise the second ad's result.
     */
    public static void loadRotatingAdWithFallbackCallback(final Activity activity, final String placementId, final AdCallback callback) {
        if (activity != null && !activity.isDestroyed()) {
            cancelTimer();
            if (DeviceState.isGremoreChannel()) {
                if (callback != null) {
                    callback.onAdClosed(false);
                }
                return;
            }
            if (!AdManager.isAttributionPassed()) {
                if (callback != null) {
                    callback.onAdClosed(false);
                }
                return;
            }
            if (!AdManager.isSdkReady()) {
                if (callback != null) {
                    callback.onAdClosed(false);
                }
                return;
            }
            if (!FullScreenShower.canShowAd()) {
                if (callback != null) {
                    callback.onAdClosed(false);
                }
                return;
            }

            if (slotIndex == -1) {
                slotIndex = new Random().nextInt(3);
            } else {
                ++slotIndex;
                slotIndex %= 3;
            }

            final int slot = slotIndex;
            FullScreenShower.loadAndShow(slot, activity, new AdCallback() {
                @Override
                public void onAdShown(String ecpm) {
                    if (slot == 0) {
                        RiskManager.feedbackEvent(AdShowEvents.adShowInt1, new AdReportInfo(ecpm, placementId));
                    } else if (slot == 1) {
                        RiskManager.feedbackEvent(AdShowEvents.adShowInt2, new AdReportInfo(ecpm, placementId));
                    } else {
                        RiskManager.feedbackEvent(AdShowEvents.adShowInt3, new AdReportInfo(ecpm, placementId));
                    }

                }

                @Override
                public void onAdClosed(boolean success) {
                    if (!success) {
                        if (callback != null) {
                            callback.onAdClosed(false);
                        }
                        return;
                    }

                    // Computed inside the callback, so the second slot follows whatever slotIndex
                    // holds when the first ad closes.
                    setSlotIndex(advanceSlotIndex() % 3);
                    final int nextSlot = getSlotIndex();
                    FullScreenShower.loadAndShow(nextSlot, activity, new AdCallback() {
                        @Override
                        public void onAdShown(String ecpm) {
                            if (nextSlot == 0) {
                                RiskManager.feedbackEvent(AdShowEvents.adShowInt1, new AdReportInfo(ecpm, placementId));
                            } else if (nextSlot == 1) {
                                RiskManager.feedbackEvent(AdShowEvents.adShowInt2, new AdReportInfo(ecpm, placementId));
                            } else {
                                RiskManager.feedbackEvent(AdShowEvents.adShowInt3, new AdReportInfo(ecpm, placementId));
                            }

                        }

                        @Override
                        public void onAdClosed(boolean success) {
                            if (callback != null) {
                                callback.onAdClosed(success);
                            }
                            if (success) {
                                startCountdown();
                            }

                        }
                    });
                }
            });
        }
    }

    public static void startCountdown() {
        // The countdown length in seconds comes from RiskManager, and zero or a negative value
        // disables timed ads. For example, 30 gives a 30000 ms timer that ticks every 1000 ms.
        final long seconds = RiskManager.getPrivacyTime();
        if (seconds <= 0L) {
            return;
        }

        // An armed timer is kept, not restarted, so repeated calls neither extend nor stack the
        // countdown.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
                // Ticks need no action; only the finish matters.
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Fires only while the app is in the foreground. When the current activity is
                    // usable, loadRotatingAd's cancelTimer clears this finished timer from the
                    // field, so a later successful close can arm a new one. The placement id
                    // "timerAd" tags these reports.
                    if (ChannelInfo.isForeground()) {
                        AdScheduler.loadRotatingAd(ChannelInfo.getCurrentActivity(), "timerAd");
                    }

                }
            }.start();
        }
    }
}
