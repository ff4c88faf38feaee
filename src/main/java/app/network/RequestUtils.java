/*
 * Helpers for building API requests. They cover body parameters and header maps with a random
 * token plus app and device fields, Gson-based JSON request bodies, UTC timestamps, and the risk
 * and event URLs built on ApiServiceFactory's base URL. Every JSON body goes through
 * createJsonBody, and every body helper returns null for null input.
 */
package app.network;

import android.os.Build;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.device.DeviceState;
import util.AppInfo;
import app.risk.RiskManager;

public class RequestUtils {

    public static Map commonParams() {
        Map map = new HashMap();

        // Each call draws a new token, so two maps built within the same second still differ in
        // their ten random digits.
        map.put("token", randomToken());

        map.put("versionName", AppInfo.getVersionName());
        map.put("packageName", AppInfo.getPackageName());
        return map;
    }

    public static RequestBody mapToJsonBody(Map map) {
        if (map == null)return null;
        Gson gson = new Gson();
        return createJsonBody(gson.toJson(map));
    }

    public static RequestBody objectToJsonBody(Object o) {
        if (o == null)return null;
        Gson gson = new Gson();
        return createJsonBody(gson.toJson(o));
    }

    /**
     * Serializing as clz uses that type's adapter, so fields declared only on a subclass of o's
     * declared type are left out.
     */
    public static RequestBody objectToJsonBodyAs(Object o,Class<?> clz) {
        if (o == null)return null;
        Gson gson = new Gson();
        return createJsonBody(gson.toJson(o,clz));
    }

    public static Map defaultHeaders() {
        Map map = new HashMap();
        map.put("",randomToken());
        map.put("DEVID",DeviceState.getUuid());
        map.put("PKG",AppInfo.getPackageName());
        map.put("",AppInfo.getVersionName());
        map.put("BRAND",Build.BRAND);
        map.put("MODEL",Build.MODEL);
        map.put("",Build.VERSION.RELEASE);
        map.put("SPDID",DeviceState.getDeviceId());
        return map;
    }

    /**
     * Carries the defaultHeaders entries plus three more ids. The two maps are built separately,
     * so a change to one method is not reflected in the other.
     */
    public static Map fullHeaders() {
        Map map = new HashMap();
        map.put("",randomToken());
        map.put("DEVID",DeviceState.getUuid());
        map.put("PKG",AppInfo.getPackageName());
        map.put("",AppInfo.getVersionName());
        map.put("BRAND",Build.BRAND);
        map.put("MODEL",Build.MODEL);
        map.put("",Build.VERSION.RELEASE);
        map.put("OAID", RiskManager.getOriginId());
        map.put("ANID", DeviceState.getPlaceholder());
        map.put("SSOAID", RiskManager.getSsoaid());
        map.put("SPDID",DeviceState.getDeviceId());
        return map;
    }

    public static long currentTimestamp(){
        Calendar calendar  =   Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // getTimeInMillis is epoch-based and does not depend on the zone; dividing by 1000 gives
        // whole seconds.
        return calendar.getTimeInMillis()/1000;
    }

    public static String randomToken(){
        StringBuilder sb = new StringBuilder("");
        Random random=new Random();
        // The loop appends ten digits from 0 to 9 one at a time, so leading zeros are kept. The
        // current epoch seconds follow, for roughly twenty characters in all.
        for (int i = 0;i<10;i++){
            sb.append(random.nextInt(10));
        }
        Calendar calendar  =   Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        sb.append(""+calendar.getTimeInMillis()/1000);
        return sb.toString();
    }

    /**
     * Full URL of the config/risk endpoint: pre-config, device risk check and hit-app report.
     */
    public static String getBaseUrl() {
        return ApiServiceFactory.getBaseUrl() + "/api/risk";
    }

    /**
     * Full URL of the event endpoint: event logs and back-up events.
     */
    public static String getEventUrl() {
        return ApiServiceFactory.getBaseUrl() + "/api/event";
    }

    public static RequestBody createJsonBody(String json) {
        if (json == null) return null;
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(JSON, json);
    }

}
