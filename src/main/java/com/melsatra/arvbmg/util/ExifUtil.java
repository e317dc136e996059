/*
 * Calls ARVBMGLibsLoader.load() at class initialization and exposes one native call that takes an
 * ImageAsset and returns an int.
 */
package com.melsatra.arvbmg.util;

import com.melsatra.graphicpath.render.source.ImageAsset;

public class ExifUtil {
    static {
        ARVBMGLibsLoader.load();
    }

    public static native int updateTime(ImageAsset asset);
}
