/*
 * Plain holder for an app's package name, version and fallback package plus device brand, model,
 * OS version and identifier fields; every field starts null until the caller sets it.
 */
package com.meldelor.admodule.risk.input;

import androidx.annotation.Keep;

@Keep
public class SzInHitAppParam {
    //设备id
    public String deviceId;
    //包名
    public String pkg;
    public String version;
    //备用包名
    public String appPkg;
    public String ssoaid;
    public String brand;
    public String model;
    public String osversion;
    public String androidid;
    public String oaid;

    /**
     * Lists all ten fields in declaration order, printing null for any the caller left unset.
     */
    @Override
    public String toString() {
        return "SzInHitAppParam{" +
                "deviceId='" + deviceId + '\'' +
                ", pkg='" + pkg + '\'' +
                ", version='" + version + '\'' +
                ", appPkg='" + appPkg + '\'' +
                ", ssoaid='" + ssoaid + '\'' +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", osversion='" + osversion + '\'' +
                ", androidid='" + androidid + '\'' +
                ", oaid='" + oaid + '\'' +
                '}';
    }
}
