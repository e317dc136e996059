package com.melsatra.graphicpath.insmedia.utils;

import com.melsatra.graphicpath.insmedia.InsMediaLibsLoader;

/**
 * Probes of the device's media codecs made by the native media engine.
 */
public class CodecUtils {

    static {
        // Loads the native library before the static native method can be called.
        InsMediaLibsLoader.load();
    }

    /**
     * Whether the hardware decoder can hand out 8 images at a time; probing takes a while.
     */
    public static native boolean isMediacodecDecoderSupportMaxImage8();
}
