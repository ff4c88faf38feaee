/*
 * Holds process-wide static state for an ad module (channel, debug flag, privacy-agreement flags,
 * a master enable switch and the current activity) and routes app lifecycle events to ad, risk and
 * privacy helpers. init should run first with the Application and a config map, because initAds
 * passes the channel to attribution and the attribution callbacks store the ids it reports.
 * showPrivacyDialog gates startup: agreeing runs onStartup and loads a rotating ad before the
 * caller is told. showHomeAd chooses its ad path from the risk limits. Several entry points return
 * early when the activity is null or destroyed.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meldelor.admodule.AdManager;
import com.meldelor.admodule.oututils.ThreadUtils;

import adshow.FullScreenShower;
import ad.retention.DialogHelper;
import app.ads.AdScheduler;
import app.ads.FirstEnterHelper;
import app.ads.InterstitialAdHelper;
import app.ads.PageAdLoader;
import app.analytics.EventNames;
import app.base.AdCallback;
import app.base.BooleanPairCallback;
import app.base.MessageHandler;
import app.base.PrivacyCallback;
import app.device.DeviceState;
import app.risk.RiskHelper;
import app.risk.RiskManager;
import adlistener.AdCompleteListener;
import adlistener.SplashAdListener;
import storage.KvStore;
import privacy.PrivacyState;

import java.util.Map;

public class ChannelInfo {


    public static Application application;
    /**
     * Defaults to empty until init finds the channel key in its map. isInternalChannel and
     * isSdkChannel compare against this value.
     */
    public static String channel = "";
    /**
     * This in-memory flag and privacyBottomAgreed are separate from the persisted values. The
     * isPrivacy*Agreed getters read KvStore, not these fields.
     */
    public static boolean privacyScrollAgreed;
    public static boolean privacyBottomAgreed;
    public static boolean debugEnabled;
    /**
     * Keys that init looks up in its config map.
     */
    public static String channelKey = "channel";
    public static String debugKey = "debug";
    public static String privacyScrollKey = "keyPrivacyScroll";
    public static String privacyBottomKey = "keyPrivacyBottom";
    /**
     * While true, showPrivacyDialog does not open a second dialog and reports onAgree at once.
     */
    public static boolean privacyDialogShowing;

    public static String internalChannel = "internal";
    public static String sdkChannel = "sdk";

    /**
     * Master switch checked first by canShowAd.
     */
    public static boolean enabled = true;
    public static Activity currentActivity;

    /**
     * Order matters: risk setup runs before attribution, then the scheduler refresh and the loader
     * reset follow.
     */
    public static void initAds(Activity activity) {
        if (activity == null || activity.isDestroyed()) return;

        RiskHelper.prepare();
        RiskManager.initRiskSdk();
        AdManager.initAttribution(activity, channel, new MessageHandler() {
            @Override
            public void onRemoteId(String message) {
                // Empty ids are dropped; non-empty ones go to saveOaid.
                if (!TextUtils.isEmpty(message)) {
                    RiskManager.saveOaid(message, 3);
                }
            }

            @Override
            public void onDeviceId(String message) {
                // Each id overwrites the stored "did" value.
                KvStore.getInstance().putString("did", message);
            }
        });
        AdScheduler.refreshAds();
        PageAdLoader.getInstance().reset();
    }

    /**
     * Returns false when disabled. Otherwise it returns true only if the activity last passed to
     * setCurrentActivity is non-null and not destroyed.
     */
    public static boolean canShowAd() {
        if (!isEnabled()) return false;


        Activity activity = currentActivity;
        return activity != null && !activity.isDestroyed();
    }

    public static boolean isSdkReady() {
        // The channel check wins over attribution, so the Gremore channel never reports ready.
        if (DeviceState.isGremoreChannel()) return false;
        return AdManager.isAttributionPassed();
    }

    /**
     * A null or destroyed activity yields true. Otherwise the result is whatever
     * RiskManager.hasRiskStatus reports.
     */
    public static boolean needsPrivacyPrompt(Activity activity) {
        if (activity != null && !activity.isDestroyed()) {
            return RiskManager.hasRiskStatus();
        }
        return true;

    }

    /**
     * The field is always updated. The store write and startExecuteRiskOpen run only when agreed
     * is true and the store still reads false, so repeated true calls trigger them once. A false
     * call never clears the stored value.
     */
    public static void setPrivacyScrollAgreed(boolean agreed) {
        privacyScrollAgreed = agreed;
        // This test reads KvStore through the getter, so the field assigned just above has no
        // effect on it.
        if (!isPrivacyScrollAgreed() && agreed) {
            KvStore.getInstance().putBoolean(privacyScrollKey, true);
            RiskManager.startExecuteRiskOpen();
        }
    }

    public static void setPrivacyBottomAgreed(boolean agreed) {
        privacyBottomAgreed = agreed;
        if (!isPrivacyBottomAgreed() && agreed) {
            KvStore.getInstance().putBoolean(privacyBottomKey, true);
            RiskManager.startExecuteRiskOpen();
        }
    }

    /**
     * Called from the privacy dialog's onAgree. paYes is reported only when FirstEnterHelper says
     * this is the first enter.
     */
    public static void onStartup() {
        PrivacyState.reset();
        if (FirstEnterHelper.isFirstEnter()) {
            RiskManager.reportSimpleEvent(EventNames.paYes);
        }
    }

    /**
     * Marks the state active now. The risk-query cancel and the first-enter handling run one
     * second later on the delayed task.
     */
    public static void onForeground() {
        PrivacyState.setActive(true);
        ThreadUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                RiskManager.cancelQueryRisk();
                if (FirstEnterHelper.isFirstEnter()) {
                    FirstEnterHelper.clearFirstEnter();
                    RiskManager.reportSimpleEvent(EventNames.homePage);
                }
            }
        }, 1000L);
    }

    public static void onBackground() {
        PrivacyState.setActive(false);
    }

    public static void onActivityIdle(Activity activity) {
    }


    /**
     * The activity is finished whenever the rotating-ad callback fires, whatever enabled value it
     * carries.
     */
    public static void handleHomeBack(final Activity activity) {
        if (activity == null || activity.isDestroyed()) return;
        AdScheduler.loadRotatingAdWithCallback(activity, "home_back", new AdCallback() {
            @Override
            public void onEnabledChanged(boolean enabled) {
                activity.finish();
            }
        });

    }

    /**
     * Every callback method is null-checked, so callback may be null.
     */
    public static void showPrivacyDialog(final Activity activity, final PrivacyCallback callback) {
        if (activity == null || activity.isDestroyed()) return;
        // When privacy is blocked or a dialog is already open, the caller is told onAgree right
        // away without any dialog.
        if (PrivacyState.isBlocked() || privacyDialogShowing) {
            if (callback != null) callback.onAgree();
            return;
        }
        // Set before showing so re-entrant calls see the dialog as open. onAgree and onExit
        // clear it; the link clicks do not.
        privacyDialogShowing = true;
        DialogHelper.showPolicyDialog(activity, new PrivacyCallback() {
            @Override
            public void onAgree() {
                privacyDialogShowing = false;
                // Agreeing runs startup and loads the home_agree rotating ad before the caller
                // hears onAgree.
                onStartup();
                AdScheduler.loadRotatingAd(activity, "home_agree");
                if (callback != null) {
                    callback.onAgree();
                }
            }

            @Override
            public void onExit() {
                privacyDialogShowing = false;
                if (callback != null) {
                    callback.onExit();
                }
            }

            @Override
            public void onFirstLinkClick() {
                if (callback != null) {
                    callback.onFirstLinkClick();
                }
            }

            @Override
            public void onSecondLinkClick() {
                if (callback != null) {
                    callback.onSecondLinkClick();
                }
            }
        });

    }

    /**
     * With a non-null callback and both limits at 0, the callback gets false and no ad is shown.
     * With a null callback and both limits at 0, control falls through to the limit == 0 branch
     * and reward ads still run.
     */
    public static void showHomeAd(final Activity activity, final AdCallback callback) {
        if (activity == null || activity.isDestroyed()) return;

        if (RiskManager.getInterstitialLimit() == 0 && RiskManager.getRewardLimit() == 0 && callback != null) {
            callback.onEnabledChanged(false);
            return;
        }
        // The interstitial limit selects the path. 0 shows reward ads, then reports false. 1 loads
        // the rotating ad, then shows reward ads and forwards the rotating ad's enabled value. Any
        // other value, such as 2 or -1, uses the fallback variant in the same way.
        int limit = RiskManager.getInterstitialLimit();
        if (limit == 0) {
            InterstitialAdHelper.showRewardAds(activity, "home_page", new AdCompleteListener() {
                @Override
                public void onComplete() {
                    if (callback != null) {
                        callback.onEnabledChanged(false);
                    }
                }
            });
        } else if (limit == 1) {
            AdScheduler.loadRotatingAdWithCallback(activity, "home_page", new AdCallback() {
                @Override
                public void onEnabledChanged(final boolean enabled) {
                    InterstitialAdHelper.showRewardAds(activity, "home_page", new AdCompleteListener() {
                        @Override
                        public void onComplete() {
                            if (callback != null) {
                                callback.onEnabledChanged(enabled);
                            }
                        }
                    });
                }
            });
        } else {
            AdScheduler.loadRotatingAdWithFallbackCallback(activity, "home_page", new AdCallback() {
                @Override
                public void onEnabledChanged(final boolean enabled) {
                    InterstitialAdHelper.showRewardAds(activity, "home_page", new AdCompleteListener() {
                        @Override
                        public void onComplete() {
                            if (callback != null) {
                                callback.onEnabledChanged(enabled);
                            }
                        }
                    });
                }
            });
        }


    }

    /**
     * loadAd is called right after initAds without waiting for its callback, so the page ad load
     * can start before SDK init reports back.
     */
    public static void loadSplashAd(Activity activity, ViewGroup container, SplashAdListener callback) {
        if (activity == null || activity.isDestroyed()) return;
        RiskManager.checkHitAppReport();
        AdManager.initAds(new BooleanPairCallback() {
            @Override
            public void onInitResult(boolean alreadyReady, boolean sdkReady) {
                // adsdkOk is reported only when alreadyReady is false and sdkReady is true.
                if (!alreadyReady && sdkReady) {
                    RiskManager.reportSimpleEvent(EventNames.adsdkOk);
                }
            }
        });
        PageAdLoader.getInstance().loadAd(activity, container, callback);
    }


    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        ChannelInfo.enabled = enabled;
    }


    /**
     * A null application returns before anything is set. The map must be non-null, the channel
     * value must be a String, and the debug value must be a non-null Boolean, or the cast or
     * unboxing throws.
     */
    public static void init(Application application, Map<String, Object> map) {
        if (application == null) return;
        ChannelInfo.application = application;
        if (map.containsKey(channelKey)) {
            channel = (String) map.get(channelKey);
        }
        if (map.containsKey(debugKey)) {
            debugEnabled = (Boolean) map.get(debugKey);
        }
        RiskManager.init(application);
    }


    public static void release() {
        FullScreenShower.releaseAd();
    }

    public static Application getApplication() {
        return application;
    }

    public static String getChannel() {
        return channel;
    }



    /**
     * True between onForeground and onBackground.
     */
    public static boolean isForeground() {
        return PrivacyState.isActive();
    }

    /**
     * Exact, case-sensitive match. The default empty channel matches neither "internal" nor "sdk".
     */
    public static boolean isInternalChannel() {
        return internalChannel.equals(channel);
    }

    public static boolean isSdkChannel() {
        return sdkChannel.equals(channel);
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Reads the persisted flag, defaulting to false when nothing has been stored.
     */
    public static boolean isPrivacyScrollAgreed() {
        return KvStore.getInstance().getBoolean(privacyScrollKey, false);
    }

    public static boolean isPrivacyBottomAgreed() {
        return KvStore.getInstance().getBoolean(privacyBottomKey, false);
    }

    /**
     * Returns PageAdLoader's shouldSkipAd result unchanged.
     */
    public static boolean isAdLoaded() {

        return PageAdLoader.getInstance().shouldSkipAd();
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setPrivacyDialogShowing(boolean showing) {
        return privacyDialogShowing = showing;
    }

    /**
     * Only clears the loader's loading state. Unlike initAds, it neither calls
     * AdScheduler.refreshAds nor resets the loader.
     */
    public static void refreshAds() {
        PageAdLoader.getInstance().clearLoading();
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }


}
