// Stand-in for the Pangle/GroMore ad SDK's MediationAdEcpmInfo (com.bytedance.sdk.openadsdk.mediation.manager), written from this project's calls.
package com.bytedance.sdk.openadsdk.mediation.manager;

/** The shown ad's slot and eCPM (a number as a string); the stand-in has no network, bidding or test data, so those read null or 0. */
public class MediationAdEcpmInfo {
    private final String slotId, ecpm;

    MediationAdEcpmInfo(String slotId, String ecpm) {
        this.slotId = slotId;
        this.ecpm = ecpm;
    }

    public String getSlotId() { return slotId; }

    public String getEcpm() { return ecpm; }

    public String getSdkName() { return null; }

    public String getCustomSdkName() { return null; }

    public int getReqBiddingType() { return 0; }

    public String getErrorMsg() { return null; }

    public String getRequestId() { return null; }

    public String getRitType() { return null; }

    public String getAbTestId() { return null; }

    public String getScenarioId() { return null; }

    public String getSegmentId() { return null; }

    public String getChannel() { return null; }

    public String getSubChannel() { return null; }

    public String getCustomData() { return null; }
}
