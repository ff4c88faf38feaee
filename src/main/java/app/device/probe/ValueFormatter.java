/*
 * Maps null to the empty string and returns any other value unchanged.
 */
package app.device.probe;

/**
 * 探针结果统一为字符串，取不到的值记为空串。
 */
public final class ValueFormatter {
    public static String format(String value) {
        return value == null ? "" : value;
    }
}
