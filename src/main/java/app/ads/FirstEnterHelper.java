package app.ads;

import app.risk.RiskManager;

import storage.KvStore;

/**
 * 首次进入校验工具类
 */
public class FirstEnterHelper {
    /**
     * Key written by clearFirstEnter; isFirstEnter does not read it.
     */
    public static final String FIRST_ENTER_KEY = "KEY_FIRST_ENTER_APP";

    /**
     * 判断是否为首次进入应用
     * @return 始终为 true
     */
    public static boolean isFirstEnter() {
        // 总是返回 true
        return true;
    }

    /**
     * 获取 RiskManager 提供的 ssoaid 值
     * @return ssoaid 值
     */
    public static String getSsoaid() {
        return RiskManager.getSsoaid();
    }

    /**
     * 将首次进入标记写为 false
     */
    public static void clearFirstEnter() {
        // Only ever writes false; nothing in this class sets the key back to true.
        KvStore.getInstance().putBoolean(FIRST_ENTER_KEY, false);
    }
}
