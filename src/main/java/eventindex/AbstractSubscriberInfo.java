/*
 * Provides the shared part of EventBus subscriber info. It keeps the subscriber class, an optional
 * class for the superclass's info and the check-superclass flag, and builds SubscriberMethod
 * objects by reflectively finding a declared one-parameter method. Subclasses implement
 * getSubscriberMethods, typically through createSubscriberMethod, whose shorter overloads default
 * to POSTING, priority 0 and non-sticky.
 */
package eventindex;

import org.greenrobot.eventbus.SubscriberMethod;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base class for default and index-based subscriber information.
 * 默认和基于索引的订阅者信息的基类。
 */
public abstract class AbstractSubscriberInfo implements SubscriberInfo {
    public final Class subscriberClass;
    /**
     * Null means there is no superclass info. Otherwise getSuperSubscriberInfo creates a fresh
     * instance of this class on each call.
     */
    public final Class<? extends SubscriberInfo> superSubscriberClass;
    public final boolean checkSuperclass;

    public AbstractSubscriberInfo(Class subscriberClass, Class<? extends SubscriberInfo> superSubscriberClass, boolean checkSuperclass) {
        this.subscriberClass = subscriberClass;
        this.superSubscriberClass = superSubscriberClass;
        this.checkSuperclass = checkSuperclass;
    }

    @Override
    public Class getSubscriberClass() {
        return subscriberClass;
    }

    @Override
    public SubscriberInfo getSuperSubscriberInfo() {
        if (superSubscriberClass == null) {
            return null;
        }
        try {
            // Requires an accessible no-arg constructor. The reflective checked exceptions are
            // rethrown wrapped in an unchecked RuntimeException.
            return superSubscriberClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean shouldCheckSuperclass() {
        return checkSuperclass;
    }

    /**
     * 创建默认的订阅者方法
     * 线程模式为 POSTING，优先级为 0，非粘性。
     */
    public SubscriberMethod createDefaultSubscriberMethod(String methodName, Class<?> eventType) {
        return createSubscriberMethod(methodName, eventType, ThreadMode.POSTING, 0, false);
    }

    /**
     * 创建订阅者方法，优先级为 0，非粘性。
     */
    public SubscriberMethod createSubscriberMethod(String methodName, Class<?> eventType, ThreadMode threadMode) {
        return createSubscriberMethod(methodName, eventType, threadMode, 0, false);
    }

    /**
     * 创建订阅者方法
     * 通过反射在订阅者类中查找声明的方法。
     */
    public SubscriberMethod createSubscriberMethod(String methodName, Class<?> eventType,
                                                      ThreadMode threadMode, int priority, boolean sticky) {
        try {
            // getDeclaredMethod sees only methods declared on subscriberClass itself, not
            // inherited ones, and the single parameter type must be exactly eventType. A miss
            // becomes an EventBusException.
            Method method = subscriberClass.getDeclaredMethod(methodName, eventType);
            return new SubscriberMethod(method, eventType, threadMode, priority, sticky);
        } catch (NoSuchMethodException e) {
            throw new EventBusException("Could not find subscriber method in " + subscriberClass +
                    ". Maybe a missing ProGuard rule?", e);
        }
    }


}
