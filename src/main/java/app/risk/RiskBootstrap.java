/*
 * One static step that fills RiskManager's origin ID fields from KvStore.
 */
package app.risk;

import android.text.TextUtils;

import app.device.IdHasher;
import storage.KvStore;

/**
 * 启动时取回上次保存的有效 OAID 及其摘要，使 ssoaid 在本次取到 OAID 之前就可用。
 */
public class RiskBootstrap {

    public static void start() {
        // Skipped when the saved ID is no longer valid or a value is already in memory, so an ID
        // set earlier in this process is not replaced.
        if (RiskManager.isOriginIdValid() && TextUtils.isEmpty(RiskManager.originId)) {
            RiskManager.originId = KvStore.getInstance().getString(RiskManager.KEY_ORIGIN_ID);
            RiskManager.originIdHash = IdHasher.sha256Short(RiskManager.originId);
        }
    }
}
