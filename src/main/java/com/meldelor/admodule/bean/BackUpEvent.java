/*
 * Records a tracking event name, its data string and creation time, and prints all three through
 * toString for logging.
 */
package com.meldelor.admodule.bean;

import androidx.annotation.Keep;

@Keep
public class BackUpEvent {

    public String event;   //埋点事件
    public long time;    //创建时间
    public String data;

    /**
     * The arguments come in the order event, data, time, which differs from the field order.
     */
    public BackUpEvent(String event, String data, long time) {
        this.event = event;
        this.data = data;
        this.time = time;
    }


    @Override
    public String toString() {
        return "BackUpEvent{" +
                "event='" + event + '\'' +
                ", time=" + time +
                ", data='" + data + '\'' +
                '}';
    }
}
