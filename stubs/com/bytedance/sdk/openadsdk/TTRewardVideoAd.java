// Stand-in for the Pangle/GroMore ad SDK's TTRewardVideoAd (com.bytedance.sdk.openadsdk), written from this project's calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onRewardVerify(boolean verified, int amount, String name, int code, String msg);

        void onRewardArrived(boolean verified, int type, Bundle extra);

        void onAdClose();

        void onAdVideoBarClick();

        void onSkippedVideo();

        void onVideoComplete();

        void onVideoError();
    }

    final MediationBaseManager manager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(MediationBaseManager manager) {
        this.manager = manager;
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays a ready ad through at once (it is then used up): onAdShow, onVideoComplete, onRewardArrived, onAdClose. */
    public void showRewardVideoAd(Activity activity) {
        // The activity is ignored; the callbacks fire at once, onRewardVerify never fires, and the
        // reward always arrives verified.
        if (!manager.isReady()) return;
        manager.ready = false;
        if (listener == null) return;
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardArrived(true, 0, new Bundle());
        listener.onAdClose();
    }
}
