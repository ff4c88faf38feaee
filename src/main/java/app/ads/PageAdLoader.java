/*
 * Drives the splash-screen ad sequence: up to two SplashAdShower ads, starting from a random one
 * of two slots and using the other slot for the second. State lives in one lazily created
 * instance. requesting blocks repeat requests until reset, and loading marks a sequence in
 * progress, which shouldSkipAd reads. The SplashAdListener gets onShow for each shown ad,
 * onSecondAdLoad before the second, and onFinish when the sequence ends. A second ad follows only
 * after the first closes successfully, outside the Gremore channel, and when RiskManager's hot- or
 * cold-launch single-splash flag is off.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.meldelor.admodule.AdManager;
import com.meldelor.admodule.bean.AdReportInfo;
import com.meldelor.admodule.oututils.ThreadUtils;

import adshow.SplashAdShower;

import app.device.DeviceState;

import app.risk.RiskManager;

import app.base.AdCallback;

import adlistener.SplashAdListener;

import launch.LaunchState;

import app.analytics.AdShowEvents;

import app.analytics.EventNames;

import java.util.Random;

/**
 * 启动页广告加载器
 */
public class PageAdLoader {
     /**
      * The nested holder defers creating the instance until getInstance first touches it, and
      * class initialization ensures only one instance is made.
      */
     public static class InstanceHolder {
         public static PageAdLoader INSTANCE = new PageAdLoader();
     }

     public static PageAdLoader getInstance() {
         return InstanceHolder.INSTANCE;
     }

    /**
     * Replaced on every loadAd, so callbacks from an earlier request report to the newest
     * listener.
     */
    private SplashAdListener listener;
    /**
     * Set when a request starts and cleared only by reset, so only one request runs per reset.
     */
    private boolean requesting = false;
    private boolean loading = false;
    /**
     * The random starting slot, 0 or 1; the second ad uses the other value.
     */
    private int adTurn = 0;

    /**
     * 私有构造函数
     */
    private PageAdLoader() {
        // 构造函数为空
    }

    /**
     * 加载启动页广告
     * 
     * @param activity 调用此方法的Activity
     * @param adContainer 广告容器
     * @param listener 广告状态监听器
     */
    public void loadAd(final Activity activity, final ViewGroup adContainer, 
                      final SplashAdListener listener) {
        // Stored before the checks so that the delayed onFinish below reaches it.
        this.listener = listener;

        // Without attribution, onFinish is posted after 100 ms only when RiskManager.isRiskAndOpen
        // is true. Otherwise, and also when attribution passed but the SDK is not ready, the
        // listener gets no call here.
        if (!AdManager.isAttributionPassed()) {
            if (RiskManager.isRiskAndOpen()) {
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PageAdLoader.this.listener != null) {
                            PageAdLoader.this.listener.onFinish();
                        }
                    }
                }, 100L);
            }
        } else if (AdManager.isSdkReady()) {
            requestAd(activity, adContainer);
        }
    }

    /**
     * 请求第一个开屏广告
     */
    private void requestAd(final Activity activity, final ViewGroup adContainer) {
        // A repeat call before reset returns without any listener call.
        if (requesting) {
            return;
        }

        // requesting stays false on this path, so a later call with a usable activity can still
        // start.
        if (activity == null || activity.isDestroyed()) {
            loading = false;
            return;
        }
        requesting = true;
        loading = true;
        
        // 随机选择起始的广告索引
        adTurn = new Random().nextInt(2);
        SplashAdShower.loadAndShow(adTurn, activity, adContainer, new AdCallback() {
            @Override
            public void onAdClosed(boolean success) {
                if (!success) {
                    loading = false;
                    if (listener != null) {
                        listener.onFinish();
                    }
                } else {
                    // On this channel, one successful splash ends the sequence.
                    if (DeviceState.isGremoreChannel()) {
                        loading = false;
                        if (listener != null) {
                            listener.onFinish();
                        }
                        return;
                    }

                    requestAdAlternate(activity, adContainer);
                }
            }

            @Override
            public void onAdShown(String ecpm) {
                if (listener != null) {
                    listener.onShow();
                }

                RiskManager.reportSimpleEvent(EventNames.adShowSplash1);
                RiskManager.feedbackEvent(AdShowEvents.adShowSplash1, new AdReportInfo(ecpm, "page_loading"));
            }
        });
    }

    /**
     * 请求第二个开屏广告
     */
    private void requestAdAlternate(final Activity activity, final ViewGroup adContainer) {
        // The listener is not notified when the activity is gone here, though loading is cleared.
        if (activity == null || activity.isDestroyed()) {
            loading = false;
            return;
        }

        // 热启动与冷启动分别判断是否只展示一个开屏广告
        if (LaunchState.isHotLaunch()) {
            if (RiskManager.isSingleHotSplash()) {
                loading = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
        } else {
            if (RiskManager.isSingleSplash()) {
                loading = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
        }
        
        // The listener is told before the second load starts.
        if (listener != null) {
            listener.onSecondAdLoad();
        }
        // Pre-increment flips to the other slot: adTurn 0 gives 1 % 2 = 1, and adTurn 1 gives 2 %
        // 2 = 0. adTurn keeps the unwrapped value until reset.
        SplashAdShower.loadAndShow(++adTurn % 2, activity, adContainer, new AdCallback() {
                @Override
                public void onAdClosed(boolean success) {
                    // The second ad's close ends the sequence, whatever its outcome.
                    loading = false;
                    
                    if (listener != null) {
                        listener.onFinish();
                    }
                }

            @Override
                public void onAdShown(String ecpm) {
                    if (listener != null) {
                        listener.onShow();
                    }

                    RiskManager.reportSimpleEvent(EventNames.adShowSplash2);
                    RiskManager.feedbackEvent(AdShowEvents.adShowSplash2, new AdReportInfo(ecpm, "page_loading"));
            }
        });
    }

    /**
     * 重置广告加载状态
     */
    public void reset() {
        // 清理状态标志
        requesting = false;
        // Together with requesting being cleared, this lets the next loadAd run a new sequence
        // from a random slot.
        loading = false;
        adTurn = 0;
        SplashAdShower.reset();
    }

    /**
     * 是否需要跳过广告
     */
    public boolean shouldSkipAd() {
        // Without attribution or SDK readiness there is no ad to wait for, so the ad is skipped.
        if (!AdManager.isAttributionPassed()) {
            return true;
        }

        if (!AdManager.isSdkReady()) {
            return true;
        }
        
        // Otherwise the ad is skipped once no sequence is in progress.
        return !loading;
    }

    /**
     * 清除加载状态标志
     */
    public void clearLoading() {
        // Leaves requesting set, so no new request can start until reset.
        loading = false;
    }
}
