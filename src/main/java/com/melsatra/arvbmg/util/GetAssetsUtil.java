package com.melsatra.arvbmg.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GetAssetsUtil {

    /**
     * Copies assets/model/fileName into the cache directory once and returns the cached path. An
     * existing file is reused as is; a failed copy is removed and null is returned.
     */
    public static String getAssetsCacheFile(Context context, String fileName, int byteArraySize) {
        File cacheFile = new File(context.getCacheDir(), fileName);
        if (cacheFile.exists()) {
            return cacheFile.getAbsolutePath();
        }
        InputStream inputStream;
        try {
            inputStream = context.getAssets().open("model/" + fileName);
            try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
                // byteArraySize must be positive; a zero-length buffer makes read return 0 at once
                // and stops the copy.
                final byte[] buf = new byte[byteArraySize];
                while (true) {
                    final int num = inputStream.read(buf);
                    if (num <= 0) {
                        break;
                    }
                    fos.write(buf, 0, num);
                }
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            cacheFile.delete();
            return null;
        }
        return cacheFile.getAbsolutePath();
    }
}
