/*
 * Maps a subscriber class to this package's SubscriberInfo type.
 */
package eventindex;

public interface SubscriberInfoIndex extends org.greenrobot.eventbus.meta.SubscriberInfoIndex {

    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);

}
