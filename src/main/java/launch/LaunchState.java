/*
 * Two static fields written elsewhere; isHotLaunch only reports backgrounded and does no counting
 * of its own.
 */
package launch;

/**
 * 冷/热启动状态：AppBootstrap 的生命周期回调计数已启动的 Activity，全部停止过一次后再启动即为热启动。
 */
public class LaunchState {
    public static int startedCount;
    public static boolean backgrounded;

    public static boolean isHotLaunch() {
        return backgrounded;
    }
}
