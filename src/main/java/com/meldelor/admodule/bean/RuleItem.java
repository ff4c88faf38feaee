/*
 * Holds one rule's limits: time, ipu, single ecpm, average ecpm and ltv. Each numeric limit is
 * paired with a string naming how to compare it, and toString prints every field for logging.
 */
package com.meldelor.admodule.bean;

import androidx.annotation.Keep;

@Keep
public class RuleItem {
    public int time;   //时间
    public int ipu;
    public String ipuType;   //比较方式
    public int ecpm;   //单次收益
    public String ecpmType;   //比较方式
    public int ecpmAvg;   //平均
    public String ecpmAvgType;   //比较方式
    public int ltv;
    public String ltvType;   //比较方式


    @Override
    public String toString() {
        return "RuleItem{" +
                "time=" + time +
                ", ipu=" + ipu +
                ", ipuType='" + ipuType + '\'' +
                ", ecpm=" + ecpm +
                ", ecpmType='" + ecpmType + '\'' +
                ", ecpmAvg=" + ecpmAvg +
                ", ecpmAvgType='" + ecpmAvgType + '\'' +
                ", ltv=" + ltv +
                ", ltvType='" + ltvType + '\'' +
                '}';
    }
}
