// Stand-in for the Pangle/GroMore ad SDK's TTAdManager (com.bytedance.sdk.openadsdk), written from this project's calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
