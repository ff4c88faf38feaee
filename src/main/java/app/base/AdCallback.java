package app.base;

public abstract class AdCallback {
    /**
     * 广告加载结果 loaded:是否加载成功
     */
    public void onLoaded(boolean loaded) {
        // Only a failed load is forwarded to onEnabledChanged; a loaded ad waits for its close.
        if (!loaded) {
            onEnabledChanged(false);
        }
    }

    /**
     * 激励广告发放奖励
     */
    public void onReward() {
    }
    /**
     * 广告已展示 ecpm:展示广告的 eCPM，没有时为 ""
     */
    public void onAdShown(String ecpm) {

    }
    /**
     * 开关影响广告逻辑的同步状态 enabled:开关状态
     */
    public void onEnabledChanged(boolean enabled) {
    }

    /**
     * 广告已关闭 success:是否成功展示
     */
    public void onAdClosed(boolean success) {
        // Unlike onLoaded, this always forwards the state, whether true or false.
        onEnabledChanged(success);
    }

}
