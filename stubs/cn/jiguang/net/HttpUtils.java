package cn.jiguang.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Replacement for the utility class cn.jiguang.net.HttpUtils of the JPush (Jiguang) SDK, of which the app uses
 * readInputStream only.
 */
public final class HttpUtils {
    private HttpUtils() {
    }

    /** Reads the stream to its end; null when it cannot be read. The caller closes the stream. */
    public static byte[] readInputStream(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}
