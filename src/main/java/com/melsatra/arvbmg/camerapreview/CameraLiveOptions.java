/*
 * Options object for a camera live stream whose values are held only on the native side. The
 * public constructor hands every video, audio, network, relay and rotation setting, plus the
 * ExternalSurfaceContext, to createNativeWrap. It then gives the returned handle to
 * BMGNativeObjectRef. No Java fields keep these values, so nothing in Java can read them back
 * after construction.
 */
package com.melsatra.arvbmg.camerapreview;

import com.melsatra.arvbmg.exporter2.ExternalSurfaceContext;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class CameraLiveOptions extends BMGNativeObjectRef {

    public CameraLiveOptions(String url, int width, int height,double frameRate,int bitRate, String codec, int profile, boolean hwEncode, boolean mirror,
                             String relayOutputUrl, boolean enableAudio, int audioBitRate, int audioSampleRate, int audioChannels,
                             long netTimeoutUs, int pingIntervalMs, int reconnDelayMs, int rotation, boolean enableLostFrameOutput, ExternalSurfaceContext context) {
        super(createNativeWrap(url, width, height, frameRate,bitRate, codec, profile, hwEncode, mirror, relayOutputUrl, enableAudio,
                audioBitRate, audioSampleRate, audioChannels, netTimeoutUs, pingIntervalMs, reconnDelayMs,rotation, enableLostFrameOutput,context), "CameraLiveOptions");
        // Only the public constructor marks the object for manual freeing, so callers of this path
        // must free it themselves.
        setRequireFreeManually();

    }
    /**
     * Wraps a handle that already exists and does not call setRequireFreeManually.
     */
    protected CameraLiveOptions(long constructId_) {
        super(constructId_, "CameraLiveOptions");
    }
    private native static long createNativeWrap(String url, int width, int height, double frameRate,int bitRate, String codec, int profile, boolean hwEncode, boolean mirror,
                                                String relayOutputUrl, boolean enableAudio, int audioBitRate, int audioSampleRate, int audioChannels,
                                                long netTimeoutUs, int pingIntervalMs, int reconnDelayMs, int rotation, boolean enableLostFrameOutput, ExternalSurfaceContext context);
}
