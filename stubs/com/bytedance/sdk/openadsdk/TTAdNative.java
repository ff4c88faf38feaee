// Stand-in for the Pangle/GroMore ad SDK's TTAdNative loader (com.bytedance.sdk.openadsdk), written from this project's calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/** Every load answers on the main looper; video ads are ready from their cached callback on. */
public class TTAdNative {
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * The SDK requests ads over the network and can report no fill; this stub never does, and it
     * errs only through failed().
     */
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        TTAdSdk.post(() -> {
            if (failed(listener::onError)) return;
            // The show eCPM is fixed here at load time, while the SDK has show info only after the
            // ad is shown.
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(new MediationFullScreenManager(slot.codeId, TTAdSdk.showEcpm));
            listener.onFullScreenVideoAdLoad(ad);
            ad.manager.ready = true;
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        TTAdSdk.post(() -> {
            if (failed(listener::onError)) return;
            TTRewardVideoAd ad = new TTRewardVideoAd(new MediationBaseManager(slot.codeId, TTAdSdk.showEcpm));
            listener.onRewardVideoAdLoad(ad);
            ad.manager.ready = true;
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    /** Answers slot.adCount ads (at least one), each ready and express-rendered. */
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        TTAdSdk.post(() -> {
            if (failed(listener::onError)) return;
            List<TTFeedAd> ads = new ArrayList<>();
            // Always exactly adCount ads, or one when adCount is below one; the SDK may return
            // fewer.
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                MediationNativeManager manager = new MediationNativeManager(slot.codeId, TTAdSdk.showEcpm);
                manager.ready = true;
                ads.add(new TTFeedAd(context, slot, manager));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        TTAdSdk.post(() -> {
            if (failed(listener::onError)) return;
            MediationBaseManager manager = new MediationBaseManager(slot.codeId, TTAdSdk.showEcpm);
            manager.ready = true;
            listener.onSplashAdLoad(new TTSplashAd(context, slot.codeId, manager));
        });
    }

    /** Reports a not-started SDK or the failure set by TTAdSdk.setLoadFailure; true when it did. */
    private static boolean failed(BiConsumer<Integer, String> onError) {
        if (!TTAdSdk.ready) onError.accept(-1, "SDK not started");
        else if (TTAdSdk.loadErrorMsg != null) onError.accept(TTAdSdk.loadErrorCode, TTAdSdk.loadErrorMsg);
        else return false;
        return true;
    }
}
