/*
 * Holds the ad ids one configuration supplies: the adspark and GroMore app ids that AdManager
 * reads, plus placement ids for cold-start and hot-start splash, three interstitial slots, reward
 * and native ads. Every field starts as an empty string rather than null. @Keep keeps the class,
 * fields and accessors under their names when the code is shrunk.
 */
package com.meldelor.admodule.bean;

import androidx.annotation.Keep;

@Keep
public class AdConfigInfo {
    /**
     * These two must stay non-null, because AdManager calls trim() on them and treats a blank
     * result as absent before falling back to string resources.
     */
    public String adsparkId = "";
    public String groMoreId = "";

    /**
     * Splash ids are split by cold and hot start, two of each.
     */
    public String splashColdStart1Id = "";
    public String splashColdStart2Id = "";
    public String splashHotStart1Id = "";
    public String splashHotStart2Id = "";

    public String int1Id = "";
    public String int2Id = "";
    public String int3Id = "";

    public String rewardId = "";
    public String nativeId = "";

    public String getAdsparkId() {
        return adsparkId;
    }

    public String getGroMoreId() {
        return groMoreId;
    }

    public String getInt1Id() {
        return int1Id;
    }

    public String getInt2Id() {
        return int2Id;
    }

    public String getInt3Id() {
        return int3Id;
    }


    public String getNativeId() {
        return nativeId;
    }

    public String getRewardId() {
        return rewardId;
    }

    public String getSplashColdStart1Id() {
        return splashColdStart1Id;
    }

    public String getSplashColdStart2Id() {
        return splashColdStart2Id;
    }


    public String getSplashHotStart1Id() {
        return splashHotStart1Id;
    }

    public String getSplashHotStart2Id() {
        return splashHotStart2Id;
    }

    public void setAdsparkId(String adsparkId) {
        this.adsparkId = adsparkId;
    }

    public void setGroMoreId(String groMoreId) {
        this.groMoreId = groMoreId;
    }

    public void setInt1Id(String int1Id) {
        this.int1Id = int1Id;
    }

    public void setInt2Id(String int2Id) {
        this.int2Id = int2Id;
    }

    public void setInt3Id(String int3Id) {
        this.int3Id = int3Id;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public void setSplashColdStart1Id(String splashColdStart1Id) {
        this.splashColdStart1Id = splashColdStart1Id;
    }

    public void setSplashColdStart2Id(String splashColdStart2Id) {
        this.splashColdStart2Id = splashColdStart2Id;
    }

    public void setSplashHotStart1Id(String splashHotStart1Id) {
        this.splashHotStart1Id = splashHotStart1Id;
    }

    public void setSplashHotStart2Id(String splashHotStart2Id) {
        this.splashHotStart2Id = splashHotStart2Id;
    }
}
