/*
 * Wraps a BackUpEvent with the time it was reported, which is 0 until set.
 */
package com.meldelor.admodule.bean;

import androidx.annotation.Keep;

@Keep
public class ArrivedBackUpEvent {
    public BackUpEvent backUpEvent;   //埋点实体
    public long reportTime = 0;    //上报时间
}
