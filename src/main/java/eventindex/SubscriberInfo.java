package eventindex;

import org.greenrobot.eventbus.SubscriberMethod;

/**
 * 订阅者信息接口
 */
public interface SubscriberInfo extends org.greenrobot.eventbus.meta.SubscriberInfo {

    /**
     * 获取订阅者类
     */
    Class<?> getSubscriberClass();

    /**
     * 获取订阅者方法数组
     * 包含了所有订阅者方法的信息，包括方法、事件类型、线程模式、优先级和粘性等
     */
    SubscriberMethod[] getSubscriberMethods();

    /**
     * 获取超类的订阅者信息
     * 返回null表示没有更多超类
     */
    SubscriberInfo getSuperSubscriberInfo();

    /**
     * 是否检查超类
     */
    boolean shouldCheckSuperclass();
}
