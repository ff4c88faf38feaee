/*
 * Declares one operation that maps a byte array and a length to a byte array.
 */
package transform;

public interface ByteTransform {
    public byte[] transform(byte[] bytes, int length);

}
