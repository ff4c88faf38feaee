package eventindex;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;

public class SimpleSubscriberInfoTest {
    public static class Subscriber {
        public void onText(String s) {
        }

        public void onNumber(Integer i) {
        }
    }

    /** SubscriberMethod 的字段只在包内可见，equals 也只比较方法，所以用反射读。 */
    private static List<Object> fields(SubscriberMethod m) throws Exception {
        List<Object> out = new ArrayList<>();
        for (String name : new String[]{"method", "eventType", "threadMode", "priority", "sticky"}) {
            Field f = SubscriberMethod.class.getDeclaredField(name);
            f.setAccessible(true);
            out.add(f.get(m));
        }
        return out;
    }

    @Test
    public void buildsSubscriberMethodsByReflection() throws Exception {
        SimpleSubscriberInfo info = new SimpleSubscriberInfo(Subscriber.class, false, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onText", String.class, ThreadMode.MAIN, 5, true),
                new SubscriberMethodInfo("onNumber", Integer.class)});
        SubscriberMethod[] methods = info.getSubscriberMethods();
        assertEquals(Arrays.asList(Subscriber.class.getDeclaredMethod("onText", String.class), String.class,
                ThreadMode.MAIN, 5, true), fields(methods[0]));
        assertEquals(Arrays.asList(Subscriber.class.getDeclaredMethod("onNumber", Integer.class), Integer.class,
                ThreadMode.POSTING, 0, false), fields(methods[1]));
    }

    @Test(expected = EventBusException.class)
    public void methodWithOtherEventTypeIsMissing() {
        new SimpleSubscriberInfo(Subscriber.class, false, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onText", Integer.class)}).getSubscriberMethods();
    }
}
