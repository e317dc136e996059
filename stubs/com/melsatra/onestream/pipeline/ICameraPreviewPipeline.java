// Stand-in for the native stream pipeline (com.melsatra.onestream, absent): where preview frames
// go (the renderer).
package com.melsatra.onestream.pipeline;

public interface ICameraPreviewPipeline {
    default void onVideoData(byte[] data, int offset, int length, long timeStamp) {
    }

    default void release() {
    }
}
