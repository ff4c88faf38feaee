/*
 * Gson-serialized revenue record: an ecpm list, a single ecpm, their sum, ipu and lastTime,
 * converted with fromJsonStr and toJsonStr.
 */
package com.meldelor.admodule.bean;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

@Keep
public class AdDataInfo {
    public List<Integer> ecpmList = new ArrayList<>();  //收益值集合
    public int ecpm;
    public int sumEcpm;  // 收益值总和
    public int ipu;
    public long lastTime;

    /**
     * Returns null for null or empty input, so check the result before reading fields.
     */
    public static AdDataInfo fromJsonStr(String jsonStr) {
        return new Gson().fromJson(jsonStr, AdDataInfo.class);
    }

    public String toJsonStr() {
        return new Gson().toJson(this);
    }
}
