// Stand-in for the Pangle/GroMore ad SDK's MediationBaseManager (com.bytedance.sdk.openadsdk.mediation.manager), written from this project's calls.
package com.bytedance.sdk.openadsdk.mediation.manager;

/** One ad's mediation state: ready once the ad is cached, until it is shown or destroyed. */
public class MediationBaseManager {
    /** Set by the stand-in's ad classes. */
    public boolean ready;
    private final MediationAdEcpmInfo showEcpm;

    public MediationBaseManager(String slotId, String ecpm) {
        // A null eCPM stands for an ad that has no show info yet.
        showEcpm = ecpm == null ? null : new MediationAdEcpmInfo(slotId, ecpm);
    }

    public boolean isReady() {
        return ready;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    /**
     * This only clears ready; the SDK also releases the ad.
     */
    public void destroy() {
        ready = false;
    }
}
