// Stands in for the Qiniu Android SDK's string helpers (see com.qiniu.android.storage.UploadManager).
package com.qiniu.android.utils;

public final class StringUtils {
    public static String join(String[] array, String sep) {
        return String.join(sep, array);
    }
}
