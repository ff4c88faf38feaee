package ad.retention;

import ads.ChannelInfo;

public class AdLogger {

    public static final String TAG = "selfAdInfo";

    /**
     * Returns early when logging is disabled; otherwise builds a "selfAdInfo:::type" prefix, and
     * msg is never appended.
     */
    public static void log(String type, String msg) {
        if (!ChannelInfo.isDebugEnabled()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TAG);
        sb.append(":::");
        sb.append(type);
    }

}
