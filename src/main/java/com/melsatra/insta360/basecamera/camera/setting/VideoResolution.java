package com.melsatra.insta360.basecamera.camera.setting;

/**
 * A video size as the camera reports it: width, height and frame rate.
 */
public class VideoResolution {
    public int mWidth;
    public int mHeight;
    public int mFps;

    /**
     * Leaves all three values at 0.
     */
    public VideoResolution() {
    }

    /**
     * The frame rate comes first, then width and height.
     */
    public VideoResolution(int fps, int width, int height) {
        mWidth = width;
        mHeight = height;
        mFps = fps;
    }

    @Override
    public String toString() {
        // Prints width x height @ fps, e.g. 1920x1080@30.
        return mWidth + "x" + mHeight + "@" + mFps;
    }
}
