// Stand-in for a splash ad of the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), shaped like the full-screen ad for this project's splash shower.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTSplashAd {
    public interface SplashInteractionListener {
        void onAdShow();

        void onAdClose();
    }

    final MediationBaseManager manager;
    private final TextView view;
    private SplashInteractionListener listener;

    TTSplashAd(Context context, String codeId, MediationBaseManager manager) {
        this.manager = manager;
        view = new TextView(context);
        view.setText("Ad placeholder " + codeId);
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public void setSplashInteractionListener(SplashInteractionListener listener) {
        this.listener = listener;
    }

    /** Adds the placeholder view to container and plays a ready ad through at once (it is then used up): onAdShow, onAdClose. */
    public void showSplashView(ViewGroup container) {
        if (!manager.isReady()) return;
        manager.ready = false;
        container.addView(view);
        if (listener == null) return;
        listener.onAdShow();
        listener.onAdClose();
    }
}
