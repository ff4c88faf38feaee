/*
 * Debug logging that checks ChannelInfo's debug flag on every call.
 */
package common;

import android.util.Log;

import ads.ChannelInfo;

public class LogUtils {

    /**
     * 仅在调试开关打开时输出。
     */
    public static void log(String tag, String msg) {
        if (ChannelInfo.isDebugEnabled()) {
            Log.d(tag, msg);
        }
    }
}
