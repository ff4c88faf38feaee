/*
 * Each instance stamps the moment an ad request was made, and AdManager.isRequestAllowed compares
 * that stamp with the current time.
 */
package com.meldelor.admodule.bean;

import androidx.annotation.Keep;

/**
 * 用于记录广告请求
 */
@Keep
public class RequestAdEntity {
    public static final int TYPE_AD_SPLASH = 0;
    public static final int TYPE_AD_INT = 1;
    public static final int TYPE_AD_REWARD = 2;
    public static final int TYPE_AD_NATIVE = 3;

    public int requestAdType = TYPE_AD_SPLASH;//默认开屏
    public String adCode = "";
    public long requestLoadTime = 0;//请求时间

    /**
     * Every constructor sets requestLoadTime to the current time, so create the entity at the
     * moment the request is made.
     */
    public RequestAdEntity() {
        this.requestLoadTime = System.currentTimeMillis();
    }

    public RequestAdEntity(int requestAdType) {
        this.requestAdType = requestAdType;
        this.requestLoadTime = System.currentTimeMillis();
    }

    public RequestAdEntity(int requestAdType, String adCode) {
        this.requestAdType = requestAdType;
        this.adCode = adCode;
        this.requestLoadTime = System.currentTimeMillis();
    }

    /**
     * Unknown types fall back to the splash name, so for example type 7 reads the same as
     * TYPE_AD_SPLASH.
     */
    public String getAdName() {
        if (requestAdType == TYPE_AD_SPLASH) {
            return "开屏";
        } else if (requestAdType == TYPE_AD_INT) {
            return "插屏";
        } else if (requestAdType == TYPE_AD_REWARD) {
            return "激励";
        } else if (requestAdType == TYPE_AD_NATIVE) {
            return "原生";
        }
        return "开屏";
    }
}
