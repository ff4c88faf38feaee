/*
 * Returns a new empty byte array for any input, including null.
 */
package app.device.probe;

/**
 * 隐藏字符串保持隐藏：不做解码，一律返回空数组。
 */
public final class ByteDecoder {
    public static byte[] decode(String hidden) {
        return new byte[0];
    }
}
