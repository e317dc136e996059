/*
 * Mutable description of a media URL with part size, dimensions, frame rate, bitrate and audio
 * flag. Only classes in this package can build one, through four constructors that each set a
 * subset of fields; anything a constructor skips keeps 0, 0.0 or false. Public setters can change
 * any field afterwards, and none of the values is validated.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

public class UriConfig {
    //media url
    private String mUrl;
    //media part size
    private long mMediaPartSize = 0;
    //video width
    private int mWidth = 0;
    //video height
    private int mHeight = 0;
    //frame rate
    private double mVideoFramerate = 0;
    //bit rate
    private long mBitrate = 0;
    //contains audio or not
    private boolean mHasAudio = false;

    UriConfig(String url) {
        mUrl = url;
    }

    /**
     * With an int literal as the second argument, as in UriConfig(url, 1024), Java picks the long
     * overload below by widening rather than this boolean one.
     */
    UriConfig(String url, boolean hasAudio) {
        mUrl = url;
        mHasAudio = hasAudio;
    }

    UriConfig(String url, long mediaPartSize) {
        mUrl = url;
        mMediaPartSize = mediaPartSize;
    }

    /**
     * Sets every field, in an order that differs from the field declarations: audio flag first,
     * media part size last.
     */
    UriConfig(String url, boolean hasAudio, int width, int height, double videoFramerate, long bitrate, long mediaPartSize) {
        mUrl = url;
        mHasAudio = hasAudio;
        mWidth = width;
        mHeight = height;
        mVideoFramerate = videoFramerate;
        mBitrate = bitrate;
        mMediaPartSize = mediaPartSize;
    }


    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public long getMediaPartSize() {
        return mMediaPartSize;
    }

    public void setMediaPartSize(long mediaPartSize) {
        this.mMediaPartSize = mediaPartSize;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }
    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public double getVideoFramerate() {
        return mVideoFramerate;
    }

    public void setVideoFramerate(double mVideoFramerate) {
        this.mVideoFramerate = mVideoFramerate;
    }

    public long getBitrate() {
        return mBitrate;
    }

    public void setBitrate(long mBitrate) {
        this.mBitrate = mBitrate;
    }

    public boolean isHasAudio() {
        return mHasAudio;
    }

    public void setHasAudio(boolean mHasAudio) {
        this.mHasAudio = mHasAudio;
    }
}
