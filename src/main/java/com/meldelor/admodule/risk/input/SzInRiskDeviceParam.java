/*
 * Collects device risk flags, each a string where "1" means abnormal and any other value counts as
 * normal, alongside an app list and device identifier fields. Three methods read the same flags:
 * getFirstLocalRiskResult gives a high-risk yes or no, getInRiskKey names every raised flag, and
 * getSecondLocalRiskCount counts five further flags. Every flag starts at "0", so a freshly built
 * object reports no risk; a flag set to null makes these methods throw NullPointerException
 * because each calls equalsIgnoreCase on the field.
 */
package com.meldelor.admodule.risk.input;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SzInRiskDeviceParam {
    //sim卡状态(0-正常；1-异常,下同)
    public String simStatus = "0";
    //音量状态(0-正常；1-异常,下同)
    public String volumeStatus = "0";
    //是否在充电(0-正常；1-异常,下同)
    public String chargeStatus = "0";
    //开发者模式状态(0-正常；1-异常,下同)
    public String developerStatus = "0";
    //usb调试状态(0-正常；1-异常,下同)
    public String usbStatus = "0";
    //root状态(0-正常；1-异常,下同)
    public String rootStatus = "0";
    //是否接入电脑(0-正常；1-异常,下同)
    public String electricityStatus = "0";
    //陀螺仪状态(0-正常；1-异常,下同)
    public String gyroscopeStatus = "0";
    //vpn状态(0-正常；1-异常,下同)
    public String vpnStatus = "0";
    //代理状态(0-正常；1-异常,下同)
    public String proxyStatus = "0";
    //亮度调节状态(0-正常；1-异常,下同)
    public String brightnessStatus = "0";
    //剪贴板状态(0-正常；1-异常,下同)
    public String clStatus = "0";
    //模拟器状态(0-正常；1-异常,下同)
    public String emulatorStatus = "0";
    //未阅读隐私协议提前打开app状态(0-正常；1-异常,下同)
    public String privacyAgreementOpenStatus = "0";
    //隐私协议提交权限滯底状态(0-正常；1-异常,下同)
    public String privacyAgreementBottomStatus = "0";

    //应用信息(上报格式为 "pkg:version")
    public List<String> appList = new ArrayList<>();
    //设备id
    public String deviceId;
    //包名
    public String pkg;
    //版本号
    public String version;
    public String ssoaid;
    public String brand;
    public String model;
    public String osversion;
    public String androidid;
    public String oaid;

    /**
     * Returns true when at least one of root, proxy, emulator or the early-opened privacy
     * agreement flag is "1"; other flags such as vpn or usb never affect this result. For example,
     * only emulatorStatus "1" gives true, while only vpnStatus "1" gives false.
     */
    public boolean getFirstLocalRiskResult() {
        //这四个状态为高风险
        return rootStatus.equalsIgnoreCase("1")
                || proxyStatus.equalsIgnoreCase("1")
                || emulatorStatus.equalsIgnoreCase("1")
                || privacyAgreementOpenStatus.equalsIgnoreCase("1");
    }



    /**
     * Builds a new list with one short key per raised flag, checked in a fixed alphabetical order,
     * so root and vpn raised give ["root", "vpn"]; with no flag raised the list is empty. It
     * covers all fifteen flags, including the four that getFirstLocalRiskResult also checks.
     */
    public List<String> getInRiskKey() {
        List<String> riskKeyList = new ArrayList<>();
        if (brightnessStatus.equalsIgnoreCase("1")) {
            riskKeyList.add("brightness");
        }
        if (chargeStatus.equalsIgnoreCase("1")) {
            riskKeyList.add("charge");
        }
        if (clStatus.equalsIgnoreCase("1")) {
            riskKeyList.add("cl");
        }
        if (developerStatus.equalsIgnoreCase("1")) {
            riskKeyList.add("developer");
        }
        if (electricityStatus.equalsIgnoreCase("1")) {
            riskKeyList.add("electricity");
        }
        if (emulatorStatus.equalsIgnoreCase("1")) {
            riskKeyList.add("emulator");
        }
        if (gyroscopeStatus.equalsIgnoreCase("1")) {
            riskKeyList.add("gyroscope");
        }
        if (privacyAgreementBottomStatus.equalsIgnoreCase("1")) {
            riskKeyList.add("privacy_agreement_bottom");
        }
        if (privacyAgreementOpenStatus.equalsIgnoreCase("1")) {
            riskKeyList.add("privacy_agreement_open");
        }
        if (proxyStatus.equalsIgnoreCase("1")) {
            riskKeyList.add("proxy");
        }
        if (rootStatus.equalsIgnoreCase("1")) {
            riskKeyList.add("root");
        }
        if (simStatus.equalsIgnoreCase("1")) {
            riskKeyList.add("sim");
        }
        if (usbStatus.equalsIgnoreCase("1")) {
            riskKeyList.add("usb");
        }
        if (volumeStatus.equalsIgnoreCase("1")) {
            riskKeyList.add("volume");
        }
        if (vpnStatus.equalsIgnoreCase("1")) {
            riskKeyList.add("vpn");
        }
        return riskKeyList;
    }

    /**
     * Counts how many of the developer, sim, vpn, usb and clStatus flags are "1", so the result
     * ranges from 0 to 5; developerStatus and usbStatus raised with everything else "0" gives 2.
     * None of these five overlap the high-risk set.
     */
    public int getSecondLocalRiskCount() {
        int inRiskCount = 0;
        if (developerStatus.equalsIgnoreCase("1")) {
            inRiskCount++;
        }
        if (simStatus.equalsIgnoreCase("1")) {
            inRiskCount++;
        }
        if (vpnStatus.equalsIgnoreCase("1")) {
            inRiskCount++;
        }
        if (usbStatus.equalsIgnoreCase("1")) {
            inRiskCount++;
        }
        if (clStatus.equalsIgnoreCase("1")) {
            inRiskCount++;
        }
        return inRiskCount;
    }

    /**
     * Prints thirteen of the flags, the app list and the device fields; the two privacy agreement
     * flags are not included.
     */
    @Override
    public String toString() {
        return "SzInRiskDeviceParam{" +
                "simStatus='" + simStatus + '\'' +
                ", volumeStatus='" + volumeStatus + '\'' +
                ", chargeStatus='" + chargeStatus + '\'' +
                ", brightnessStatus='" + brightnessStatus + '\'' +
                ", developerStatus='" + developerStatus + '\'' +
                ", usbStatus='" + usbStatus + '\'' +
                ", rootStatus='" + rootStatus + '\'' +
                ", electricityStatus='" + electricityStatus + '\'' +
                ", gyroscopeStatus='" + gyroscopeStatus + '\'' +
                ", vpnStatus='" + vpnStatus + '\'' +
                ", proxyStatus='" + proxyStatus + '\'' +
                ", clStatus='" + clStatus + '\'' +
                ", emulatorStatus='" + emulatorStatus + '\'' +
                ", appList=" + appList +
                ", deviceId='" + deviceId + '\'' +
                ", pkg='" + pkg + '\'' +
                ", version='" + version + '\'' +
                ", ssoaid='" + ssoaid + '\'' +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", osversion='" + osversion + '\'' +
                ", androidid='" + androidid + '\'' +
                ", oaid='" + oaid + '\'' +
                '}';
    }

}
