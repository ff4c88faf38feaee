package app.base;

public abstract class AdCallback {
    /**
     * 切换后状态 s:开关状态
     */
    public void onToggle(boolean s) {
        // Only switching off is forwarded to onEnabledChanged; switching on waits for a refresh.
        if (!s) {
            onEnabledChanged(false);
        }
    }

    /**
     * 重置广告
     */
    public void onReset() {
    }
    /**
     * 错误ui回显
     */
    public void onError(String msg) {

    }
    /**
     * 开关影响广告逻辑的同步状态s:开关状态
     */
    public void onEnabledChanged(boolean s) {
    }

    /**
     * 刷新广告 s:开关状态
     */
    public void onRefresh(boolean s) {
        // Unlike onToggle, this always forwards the state, whether true or false.
        onEnabledChanged(s);
    }

}
