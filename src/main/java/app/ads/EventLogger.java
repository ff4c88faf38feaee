package app.ads;

/**
 * 事件日志工具，当前为空实现。
 */
public class EventLogger {

    /**
     * 记录事件（空实现，不做任何操作）
     * @param event 事件标签
     * @param message 事件消息
     */
    public static void logEvent(String event, String message) {
    }
}
