package eventindex;

public interface SubscriberInfoIndex {

    /**
     * Maps a subscriber class to its precomputed subscriber info.
     */
    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);

}
