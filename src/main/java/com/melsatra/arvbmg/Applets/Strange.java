/*
 * Applet wrapping a native object created in the constructor. initData gives it a video asset with
 * a start and end time, and getAnimation passes an Animation to native code; both return the
 * native int result.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.common.Animation;
import com.melsatra.graphicpath.render.source.VideoAsset;

public class Strange extends NativeBaseApplet {
    public Strange() {
        // The native handle is created before the superclass constructor runs and is registered
        // under the name "Strange".
        super(nativeCreateStrangeObkect(), "Strange");
    }

    public int initData(VideoAsset videoAsset, double videoStart, double videoEnd) {
        return nativeInitData(videoAsset, videoStart, videoEnd);
    }

    @Override
    public int getAnimation(Animation animation) {
        return nativeGetAnimation(animation);
    }

    private static native long nativeCreateStrangeObkect();
    private native int nativeGetAnimation(Animation animation);
    private native int nativeInitData(VideoAsset videoAsset, double videoStart, double videoEnd);
}
