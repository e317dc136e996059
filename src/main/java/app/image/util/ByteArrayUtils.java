/*
 * Copies a byte range into a new array of exactly end minus start bytes.
 */
package app.image.util;

public abstract class ByteArrayUtils {


    public static byte[] copyOfRange(byte[] from, int start, int end) {
        int length = end - start;
        if (length < 0) {
            throw new IllegalArgumentException(start + " > " + end);
        }
        byte[] result = new byte[length];
        // If the range overruns the source, the tail stays zero.
        System.arraycopy(from, start, result, 0, Math.min(from.length - start, length));
        return result;
    }
}
