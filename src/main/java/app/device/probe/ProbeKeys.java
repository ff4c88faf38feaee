/*
 * String keys under which ProbeRegistry files its probes, plus a shared set that collects the keys
 * passed to record.
 */
package app.device.probe;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * ProbeRegistry 的 key；record 记下写入过的属性 key。
 */
public final class ProbeKeys {
    public static final String ACCESSIBILITY = "accessibility";
    public static final String NETWORK_TYPE = "network_type";
    public static final String BATTERY_LEVEL = "battery_level";
    public static final String DEVICE_ID = "device_id";
    public static final String LOCALE = "locale";
    public static final String PROPERTY = "property";
    public static final String REFLECTION = "reflection";
    public static final String START_SERVICE = "start_service";
    public static final String SIM_STATE = "sim_state";
    public static final String TIME_ZONE = "time_zone";

    /**
     * LinkedHashSet keeps first-insertion order and ignores repeats, so recording "a", "b", "a"
     * leaves [a, b].
     */
    public static final Set<String> recorded = new LinkedHashSet<>();

    public static synchronized void record(String key) {
        recorded.add(key);
    }
}
