/*
 * Holds event name strings for ad shows, one per placement named in the field. The fields are
 * static but not final.
 */
package app.analytics;

public class AdShowEvents {
    public static String adShowSplash1 = "ad_show_splash_1";
    public static String adShowSplash2 = "ad_show_splash_2";
    public static String adShowInt1 = "ad_show_int_1";
    public static String adShowInt2 = "ad_show_int_2";
    public static String adShowInt3 = "ad_show_int_3";
    public static String adShowNative = "ad_show_native";
    public static String adShowNative2 = "ad_show_native_2";
    public static String adShowReward = "ad_show_reward";
}
