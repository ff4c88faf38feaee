/*
 * Passes the incoming key to ProbeKeys.record and returns null; flag and in are ignored.
 */
package app.device.probe;

final class PropertyWriter extends ProbeRegistry.Probe {
    public PropertyWriter() {}

    @Override
    public final Object handle(long flag, String key, Object in) throws Throwable {
        ProbeKeys.record(key);
        return null;
    }
}
