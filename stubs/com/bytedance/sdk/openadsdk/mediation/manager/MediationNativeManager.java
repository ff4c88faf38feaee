// Stand-in for the Pangle/GroMore ad SDK's MediationNativeManager (com.bytedance.sdk.openadsdk.mediation.manager), written from this project's calls.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationNativeManager extends MediationBaseManager {
    public MediationNativeManager(String slotId, String ecpm) {
        super(slotId, ecpm);
    }

    /** The stand-in's feed ads are all express ads: TTFeedAd.render() builds their view. */
    public boolean isExpress() {
        return true;
    }
}
