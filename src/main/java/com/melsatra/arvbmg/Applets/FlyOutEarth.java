/*
 * Drives a native fly-out animation applet. Construction creates the native object. init first
 * sends the model states in preview mode through the base class, then passes the configuration and
 * video. getAnimation fills a caller-supplied Animation from native code.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.common.Animation;
import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.graphicpath.render.source.VideoAsset;

import java.util.List;

public class FlyOutEarth extends NativeBaseApplet {

    public static class FlyOutInfo {
        public float xFov = 75;
        public float distance = 1;
        public float fps = 30;
        public int halfCicleRotateTime = 4;
    }

    public FlyOutEarth() {
        super( nativeCreateFlayObject(), "FlyOutEarth" );
    }

    public int init( FlyOutInfo flyOutInfo, VideoAsset videoAsset, List<ModelState> modelStates ){
        // Model states must be sent before the native data init; a non-success code stops init
        // early and is returned unchanged.
        int errcode = inputModelState( modelStates, true );
        if (errcode != ErrorCode.SUCCESS) return errcode;
        return nativeInitData( flyOutInfo, videoAsset );
    }

    @Override
    public int getAnimation(Animation animation) {
        return nativeGetAnimation( animation );
    }

    private static native long nativeCreateFlayObject();
    private native int nativeInitData( FlyOutInfo flyOutInfo, VideoAsset videoAsset );
    private native int nativeGetAnimation( Animation animation );
}
