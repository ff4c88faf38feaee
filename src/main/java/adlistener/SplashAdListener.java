package adlistener;

/**
 * 启动页广告流程：onShow 广告展示，onSecondAdLoad 开始加载第二个开屏，onFinish 流程结束。
 */
public interface SplashAdListener {
    void onFinish();

    void onShow();

    /**
     * Signals that loading of the second splash has started, not that it loaded or showed.
     */
    void onSecondAdLoad();
}
