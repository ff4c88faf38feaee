/*
 * Feeds EventBus a hand-built SubscriberInfoIndex made from SimpleSubscriberInfo, so subscriber
 * methods are found by name and event type instead of by annotation scanning. The index answers
 * only for Subscriber and returns null for any other class. One test checks priority order and
 * sticky delivery end to end; the other checks that naming a method with the wrong event type
 * makes the lookup throw.
 */
package eventindex;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleSubscriberInfoTest {
    public static class Subscriber {
        final List<String> got = new ArrayList<>();

        public void onLow(String s) {
            got.add("low:" + s);
        }

        public void onHigh(String s) {
            got.add("high:" + s);
        }

        public void onNumber(Integer i) {
            got.add("sticky:" + i);
        }
    }

    /** The index names the methods (no @Subscribe): priority orders delivery, the sticky one gets the earlier event. */
    @Test
    public void eventBusDeliversThroughTheIndex() {
        // onHigh has priority 5 and onLow uses the short constructor, so onHigh is delivered
        // first; onNumber is marked sticky.
        SubscriberInfoIndex index = cls -> cls == Subscriber.class ? new SimpleSubscriberInfo(Subscriber.class, false,
                new SubscriberMethodInfo[]{
                        new SubscriberMethodInfo("onLow", String.class),
                        new SubscriberMethodInfo("onHigh", String.class, ThreadMode.MAIN, 5, false),
                        new SubscriberMethodInfo("onNumber", Integer.class, ThreadMode.POSTING, 0, true)}) : null;
        EventBus bus = EventBus.builder().addIndex(index).build();
        // The Integer is posted before registering, so onNumber sees it only because it is sticky;
        // register delivers it at once, which puts it first in the list.
        bus.postSticky(7);
        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);
        // Both String methods receive "a", in priority order.
        bus.post("a");
        assertEquals(Arrays.asList("sticky:7", "high:a", "low:a"), subscriber.got);
    }

    @Test(expected = EventBusException.class)
    public void methodWithOtherEventTypeIsMissing() {
        // onLow takes a String, so looking it up with Integer finds no matching method and
        // getSubscriberMethods throws EventBusException.
        new SimpleSubscriberInfo(Subscriber.class, false, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onLow", Integer.class)}).getSubscriberMethods();
    }
}
