package privacy;

/**
 * 进程内的前后台与隐私弹窗状态。
 */
public class PrivacyState {
    // onForeground 与 onBackground 之间为 true
    public static boolean active;
    // 本进程尚未同意隐私协议时为 true；同意后 reset 清除，之后不再弹窗
    public static boolean promptPending = true;

    public static void reset() {
        promptPending = false;
    }

    /**
     * True once reset has run after consent; false while the prompt is still pending.
     */
    public static boolean isBlocked() {
        return !promptPending;
    }

    public static void setActive(boolean value) {
        active = value;
    }

    public static boolean isActive() {
        return active;
    }
}
