/*
 * Pairs an ecpm string with its ad scene; the one-argument constructor sets the scene to
 * "unknown".
 */
package com.meldelor.admodule.bean;

import androidx.annotation.Keep;

@Keep
public class AdReportInfo {
    public String ecpm;

    public String sceneName;  //广告场景

    public AdReportInfo(String ecpm) {
        this.sceneName = "unknown";
        this.ecpm = ecpm;
    }

    public AdReportInfo(String ecpm, String sceneName) {
        this.ecpm = ecpm;
        this.sceneName = sceneName;
    }
}
