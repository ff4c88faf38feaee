package gate;

/**
 * 风控查询方式的开关：enabled 时由 startExecuteRiskOpen 单次查询，否则 queryRisk 轮询；
 * forceOn 时不论配置一律展示广告。
 */
public class SdkGate {
    public static boolean enabled;
    public static boolean forceOn;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Reports enabled, which picks the single query over polling.
     */
    public static boolean isAvailable() {
        return enabled;
    }

    public static boolean isForceOn() {
        return forceOn;
    }
}
