// Stand-in for the native stream pipeline (com.melsatra.onestream, absent): only the record
// parameters of a live push are kept; the pipeline itself is the native renderer's part.
package com.melsatra.onestream;

public class OneStreamPipeline {

    public static class RecordParam {
        public boolean hasAudio;
        public int width;
        public int height;
        public int fps;
        public int bitrate;
        public String path;
        public String format;
        public RenderWay renderWay;
        public int rotation;
        public int networkid;
        public long rtmpTcpTimeoutUs;
        public int mCameraLivePendingVideoCount;
        public boolean mPreviewToLive;
        public boolean mH265;
        public boolean isSpherical;
        public boolean enableX264Encoder;
        public String x264Preset;

        public void setVideoParam(int width, int height, int fps, int bitrate, String path, String format,
                                  RenderWay renderWay, int rotation) {
            this.width = width;
            this.height = height;
            this.fps = fps;
            this.bitrate = bitrate;
            this.path = path;
            this.format = format;
            this.renderWay = renderWay;
            this.rotation = rotation;
        }
    }
}
