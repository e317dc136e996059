// Stand-in for the native stream pipeline (com.melsatra.onestream, absent): live push events.
package com.melsatra.onestream.pipeline;

public interface ICameraLivePipline {
    void onCameraLiveNotify(int demuxedVideoStreamSize, int diff, int s3, String info, String extra);

    void onCameraLiveStop();
}
