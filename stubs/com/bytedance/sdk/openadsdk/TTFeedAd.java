// Stand-in for the Pangle/GroMore ad SDK's TTFeedAd (com.bytedance.sdk.openadsdk), written from this project's calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTFeedAd {
    private final Context context;
    private final AdSlot slot;
    final MediationNativeManager manager;
    private MediationExpressRenderListener listener;
    private View adView;

    TTFeedAd(Context context, AdSlot slot, MediationNativeManager manager) {
        this.context = context;
        this.slot = slot;
        this.manager = manager;
    }

    public MediationNativeManager getMediationManager() {
        return manager;
    }

    /** No ad server stands behind the stand-in, so there is nowhere to report the event. */
    public void uploadDislikeEvent(String event) {
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.listener = listener;
    }

    /** Builds a placeholder view (getAdView) and reports onRenderSuccess, then onAdShow. */
    public void render() {
        // Rendering is synchronous here, while the SDK reports render results later.
        TextView view = new TextView(context);
        view.setText("Ad placeholder " + slot.codeId);
        adView = view;
        if (listener == null) return;
        listener.onRenderSuccess(view, slot.width, slot.height, true);
        listener.onAdShow();
    }

    public View getAdView() {
        return adView;
    }
}
