/*
 * Subscriber info built from a fixed array of method descriptions. It has no superclass info,
 * since null is passed for that class.
 */
package eventindex;

import org.greenrobot.eventbus.SubscriberMethod;

/**
 * 由订阅者方法信息数组构成的订阅者信息
 * 每次调用时根据方法信息创建订阅者方法。
 */
public class SimpleSubscriberInfo extends AbstractSubscriberInfo {

    public final SubscriberMethodInfo[] subscriberMethodInfos;

    public SimpleSubscriberInfo(Class subscriberClass, boolean checkSuperclass, SubscriberMethodInfo[] subscriberMethodInfos) {
        super(subscriberClass, null, checkSuperclass);
        this.subscriberMethodInfos = subscriberMethodInfos;
    }

    /**
     * Each call builds a new array in the same order as the infos, doing one reflective lookup per
     * entry. An empty info array gives an empty result. The first missing method throws.
     */
    @Override
    public synchronized SubscriberMethod[] getSubscriberMethods() {
        int length = subscriberMethodInfos.length;
        SubscriberMethod[] methods = new SubscriberMethod[length];
        for (int i = 0; i < length; i++) {
            SubscriberMethodInfo info = subscriberMethodInfos[i];
            methods[i] = createSubscriberMethod(info.methodName, info.eventType, info.threadMode,
                    info.priority, info.sticky);
        }
        return methods;
    }

}
