/*
 * Options object for CameraVideoMux.nativeInit whose values live only in native code. The
 * constructor passes the stream url, size, frame rate, bitrate, codec and profile, the encoder and
 * mirror flags, a record url, audio settings, network timeout, buffer limit, lost-frame flag and
 * debug flag to createNativeWrap. It then wraps the handle that comes back. Nothing is kept in
 * Java fields, so these settings cannot be read back after construction.
 */
package com.melsatra.arvbmg.camerapreview;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class CameraVideoMuxOption extends BMGNativeObjectRef {
    public CameraVideoMuxOption(String url, int width, int height,
                                double frameRate, int bitRate,
                                String codec, int profile, boolean hwEncode, boolean mirror,
                                String recordUrl,
                                boolean enableAudio, int audioBitRate, int audioSampleRate, int audioChannels,
                                long netTimeoutUs,
                                int maxBuffer,
                                boolean enableLostFrameOutput,
                                boolean debug) {
        super(createNativeWrap(url, width, height, frameRate, bitRate, codec, profile, hwEncode, mirror, recordUrl, enableAudio, audioBitRate, audioSampleRate, audioChannels, netTimeoutUs, maxBuffer, enableLostFrameOutput, debug), "CameraLiveOptions");
        // Only the public constructor requests manual freeing, so whoever creates the object this
        // way must free it.
        setRequireFreeManually();
    }

    /**
     * Wraps a handle created elsewhere and leaves freeing as the superclass sets it by default.
     */
    protected CameraVideoMuxOption(long constructId_) {
        super(constructId_, "CameraLiveOptions");
    }

    private native static long createNativeWrap(String url, int width, int height,
                                                double frameRate, int bitRate,
                                                String codec, int profile, boolean hwEncode, boolean mirror,
                                                String recordUrl,
                                                boolean enableAudio, int audioBitRate, int audioSampleRate, int audioChannels,
                                                long netTimeoutUs,
                                                int maxBufferMs,
                                                boolean enableLostFrameOutput,
                                                boolean debug);
}
