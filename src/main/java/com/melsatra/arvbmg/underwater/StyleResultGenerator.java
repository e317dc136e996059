/*
 * Builds a RecentStyleResult by passing a style byte buffer and an optional debug save path
 * straight to native code.
 */
package com.melsatra.arvbmg.underwater;

import javax.annotation.Nullable;

public class StyleResultGenerator {
    public static RecentStyleResult generateResultWithBuffer(byte[] styleBuffer, @Nullable String debugSavePath) {
        return createBufferObject(styleBuffer, debugSavePath);
    }

    private static native RecentStyleResult createBufferObject(byte[] buffer, @Nullable String debugSavePath);
}
