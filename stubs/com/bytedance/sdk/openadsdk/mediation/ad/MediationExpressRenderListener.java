// Stand-in for the Pangle/GroMore ad SDK's MediationExpressRenderListener (com.bytedance.sdk.openadsdk.mediation.ad), written from this project's calls.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener {
    void onRenderSuccess(View view, float width, float height, boolean isExpress);

    void onRenderFail(View view, String msg, int code);

    void onAdClick();

    void onAdShow();
}
