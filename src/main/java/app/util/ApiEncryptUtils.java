/*
 * Provides two static helpers for request data: an HMAC-SHA256 signature encoded as Base64, and
 * AES-CBC encryption whose output is the Base64 of a 16-byte random IV followed by the ciphertext.
 * Both print the stack trace and return an empty string on any exception instead of throwing.
 */
package app.util;

import android.util.Log;

import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class ApiEncryptUtils {

    /**
     * Keys the MAC with the UTF-8 bytes of key and returns the Base64 text of the 32-byte digest,
     * which is always 44 characters long.
     */
    public static String sign(String data, String key) {

        try {

            final String TAG = "ApiEncryptUtils";

            Log.d(TAG, "sign message:".concat(data));

            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes("utf-8"), "HmacSHA256"));

            byte[] bytes = mac.doFinal(data.getBytes("utf-8"));
            bytes = Base64.getEncoder().encode(bytes);

            String s = new String(bytes);

            return s;

        } catch (Exception e) {

            e.printStackTrace();

            return "";
        }

    }

    public static String encrypt(String data, String key) {
        // Takes the first 16 hex characters of a random UUID, so its ASCII bytes fill exactly one
        // AES block and can serve as the IV.
        String shortUuid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String TAG = "ApiEncryptUtils";
        Log.d(TAG, "encrypt shortUuid:" + shortUuid);
        byte[] cipherOriginal = shortUuid.getBytes();

        try {
            // NoPadding makes doFinal reject input that is not a whole number of blocks, so the
            // plaintext is padded with zeros below.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = data.getBytes();

            //明文长度补齐到块大小的整数倍(补零)
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                // Example: 20 data bytes with a block size of 16 becomes 20 + (16 - 4) = 32. The
                // added bytes stay zero because the new array starts zeroed.
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            // The key bytes are used as the AES key directly, so they must be 16, 24 or 32 bytes
            // long. Any other length makes init throw, and the method returns an empty string.
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(cipherOriginal);

            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivSpec);

            byte[] encrypted = cipher.doFinal(plaintext);
            Base64.Encoder encoder = Base64.getEncoder();

            //拼接IV与密文
            byte[] joinBytes = new byte[cipherOriginal.length + encrypted.length];
            // The IV goes first, so a receiver reads the first 16 decoded bytes as the IV and the
            // rest as ciphertext.
            System.arraycopy(cipherOriginal, 0, joinBytes, 0, cipherOriginal.length);
            System.arraycopy(encrypted, 0, joinBytes, cipherOriginal.length, encrypted.length);

            byte[] result = encoder.encode(joinBytes);
            String s = new String(result, "utf8");

            return s;

        } catch (Exception ex) {
            ex.printStackTrace();

            return "";
        }

    }

}
