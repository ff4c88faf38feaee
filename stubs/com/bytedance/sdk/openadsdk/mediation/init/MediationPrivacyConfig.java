// Stand-in for the Pangle/GroMore ad SDK's MediationPrivacyConfig (com.bytedance.sdk.openadsdk.mediation.init), written from this project's calls.
package com.bytedance.sdk.openadsdk.mediation.init;

/** Privacy switches an app may override; defaults: programmatic recommendation on, personal ads not limited. */
public abstract class MediationPrivacyConfig {
    public boolean isProgrammaticRecommend() { return true; }

    public boolean isLimitPersonalAds() { return false; }
}
