/*
 * Holds one logged event: its name, a log type, a millisecond timestamp and a string payload,
 * filled by one of three constructors that each stamp the current time when the object is built.
 */
package com.meldelor.admodule.risk.input;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class SzInEventParam {
    public String eventName;
    public String logType;
    //time-事件时间
    public long time;
    public String data;

    public SzInEventParam(String eventName){
        this.eventName=eventName;
        this.logType="0";
        this.data = "";
        this.time = System.currentTimeMillis();
    }

    public SzInEventParam(String eventName,String logType,String data){
        this.eventName=eventName;
        this.logType=logType;
        this.data = data;
        this.time = System.currentTimeMillis();
    }

    /**
     * Serializes the payload object to JSON with a fresh Gson instance; a null object yields an
     * empty string rather than the text null.
     */
    public SzInEventParam(String eventName,String logType,Object dataObj){
        this.eventName=eventName;
        this.logType=logType;
        Gson gson = new Gson();
        if (dataObj != null) {
            this.data = gson.toJson(dataObj);
        } else {
            this.data = "";
        }
        this.time = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "SzInAppLogParam{" +
                "eventName='" + eventName + '\'' +
                ", logType='" + logType + '\'' +
                ", time=" + time +
                ", data='" + data + '\'' +
                '}';
    }
}
