package com.melsatra.insta360.basemedia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex strings, used as stable cache keys and file names.
 */
public final class MD5Util {

    /**
     * Lower-case digits only, so the same input always gives the same key.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5Util() {
    }

    /**
     * The 32-character hex MD5 of the string's UTF-8 bytes; null for null.
     */
    public static String getMD5String(String content) {
        if (content == null) {
            return null;
        }
        MessageDigest md5 = newDigest();
        // Fixing UTF-8 makes the digest independent of the platform's default charset.
        return toHex(md5.digest(content.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The 32-character hex MD5 of the file's bytes; null when the file cannot be read.
     */
    public static String getFileMD5String(File file) {
        MessageDigest md5 = newDigest();
        byte[] buffer = new byte[8192];
        // A missing file throws FileNotFoundException, which is an IOException, so the method
        // answers null. A null file throws NullPointerException.
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return toHex(md5.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] digest) {
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // The mask after the shift drops the sign bits of a negative byte. For example, 0xA5
            // gives "a5".
            out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[digest[i] & 0xf];
        }
        return new String(out);
    }
}
