/*
 * Holds analytics event name strings as static, non-final fields, so assigning one changes it for
 * every reader. adShowSplash1 and adShowSplash2 hold the same values as their namesakes in
 * AdShowEvents.
 */
package app.analytics;

public class EventNames {
    public static String appStart = "app_start";
    public static String paYes = "pa_yes";
    public static String paYes1 = "pa_yes1";
    public static String paYes2 = "pa_yes2";
    public static String paNo1 = "pa_no1";
    public static String paNo2 = "pa_no2";
    public static String adsdkOk = "adsdk_ok";
    public static String adLoadSplash1 = "ad_load_splash_1";
    public static String adLoadSplash2 = "ad_load_splash_2";
    public static String adShowSplash1 = "ad_show_splash_1";
    public static String adShowSplash2 = "ad_show_splash_2";
    public static String homePage = "home_page";

    /**
     * The u-prefixed events form their own group, apart from the launch and ad events above.
     */
    public static String uRiskReq = "u_risk_req";
    public static String uRiskRest = "u_risk_rest";
    public static String uFinalRiskMsg = "u_final_risk_msg";

}
