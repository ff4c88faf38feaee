/*
 * init does nothing, and fetch always hands its callback an empty string through
 * ThreadUtils.runOnUiThreadDelayed with a zero delay.
 */
package oaid;

import com.meldelor.admodule.oututils.ThreadUtils;

/**
 * 信通院(MSA)补充设备标识来源。本工程不带该来源的 SDK，所以没有可加载的内容，
 * fetch 在主线程回调空值：此来源记为已应答但没有标识，风控查询不必等它。
 */
public class OaidProvider {

    public static void init() {
    }

    public static void fetch(final OaidCallback callback) {
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // The callback is not null-checked, so fetch needs a non-null callback.
                callback.onResult("");
            }
        }, 0L);
    }
}
