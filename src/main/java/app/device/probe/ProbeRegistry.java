/*
 * Dispatch table from ProbeKeys names to Probe handlers: a static block fills the map once at
 * class load with one handler for each of the ten keys, and handle looks up the key and forwards
 * the call.
 */
package app.device.probe;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 key 把请求分给对应的探针；没有登记的 key 返回 null。
 */
public final class ProbeRegistry {

    public abstract static class Probe {
        /**
         * Receives the flag, the key it was looked up by and the caller's input, in that order,
         * unlike the registry's (key, flag, in); anything it throws passes through the registry to
         * the caller.
         */
        public abstract Object handle(long flag, String key, Object in) throws Throwable;
    }

    public static final Map<String, Probe> PROBES = new HashMap<>();

    static {
        PROBES.put(ProbeKeys.ACCESSIBILITY, new AccessibilityServicesProbe());
        PROBES.put(ProbeKeys.NETWORK_TYPE, new ActiveNetworkTypeProbe());
        PROBES.put(ProbeKeys.BATTERY_LEVEL, new BatteryLevelProbe());
        PROBES.put(ProbeKeys.DEVICE_ID, new DeviceIdProbe());
        PROBES.put(ProbeKeys.LOCALE, new LocaleProbe());
        PROBES.put(ProbeKeys.PROPERTY, new PropertyWriter());
        PROBES.put(ProbeKeys.REFLECTION, new ReflectionProbe());
        PROBES.put(ProbeKeys.START_SERVICE, new ServiceStarterProbe());
        PROBES.put(ProbeKeys.SIM_STATE, new SimStateProbe());
        PROBES.put(ProbeKeys.TIME_ZONE, new TimeZoneProbe());
    }

    public static Object handle(String key, long flag, Object in) throws Throwable {
        Probe probe = PROBES.get(key);
        return probe == null ? null : probe.handle(flag, key, in);
    }
}
