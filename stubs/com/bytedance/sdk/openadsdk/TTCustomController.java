// Stand-in for the Pangle/GroMore ad SDK's TTCustomController (com.bytedance.sdk.openadsdk), written from this project's calls.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

/** Privacy switches an app may override; defaults allow the use and supply no values of their own. */
public abstract class TTCustomController {
    public String getDevOaid() { return null; }

    public boolean isCanUsePermissionRecordAudio() { return true; }

    public MediationPrivacyConfig getMediationPrivacyConfig() { return null; }

    public boolean isCanUseWifiState() { return true; }

    public boolean isCanUseWriteExternal() { return true; }

    public String getMacAddress() { return null; }

    public boolean isCanUseAndroidId() { return true; }

    public String getAndroidId() { return null; }
}
