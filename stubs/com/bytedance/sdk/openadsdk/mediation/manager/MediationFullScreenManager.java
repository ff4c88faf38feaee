// Stand-in for the Pangle/GroMore ad SDK's MediationFullScreenManager (com.bytedance.sdk.openadsdk.mediation.manager), written from this project's calls.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationFullScreenManager extends MediationBaseManager {
    public MediationFullScreenManager(String slotId, String ecpm) {
        super(slotId, ecpm);
    }
}
