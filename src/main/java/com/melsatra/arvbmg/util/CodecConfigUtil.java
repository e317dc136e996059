/*
 * Asks native code about codec support. It sets a global BT.709 encode-support flag and checks
 * BT.709 encode support for videos given as paths with start times, as VideoAssets or as
 * CloudAssets. It also checks decoder support for a hardware-buffer maxImage count.
 */
package com.melsatra.arvbmg.util;

import com.melsatra.graphicpath.render.source.CloudAsset;
import com.melsatra.graphicpath.render.source.VideoAsset;

public class CodecConfigUtil {
    static {
        ARVBMGLibsLoader.load();
    }

    public static native void nativeSetSupportCodecEncode709(boolean isSupportEncode709);

    public static native boolean IsEncodeSupportBt709(String[] videoPathList, long[] startTimeList, boolean isCutVideo);

    public static native boolean IsEncodeSupportBt709Asset(VideoAsset[] videoAssets, boolean isCutVideo);

    /**
     * This overload is chosen at compile time for CloudAsset arrays and forwards to a separately
     * named native method.
     */
    public static boolean IsEncodeSupportBt709Asset(CloudAsset[] cloudAssets, boolean isCutVideo) {
        return IsEncodeSupportBt709CloudAsset(cloudAssets, isCutVideo);
    }
    private static native boolean IsEncodeSupportBt709CloudAsset(CloudAsset[] cloudAssets, boolean isCutVideo);

    public static native boolean isDecoderSupportHardwarebufferMaxImage(int maxImage);


}
