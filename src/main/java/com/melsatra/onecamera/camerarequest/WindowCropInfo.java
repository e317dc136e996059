/*
 * Holds the six numbers of a crop window: a source rectangle at an offset and the destination size
 * it is scaled to. Each has a plain getter and setter. Nothing checks or derives one field from
 * another, so a zero or negative size is stored as given.
 */
package com.melsatra.onecamera.camerarequest;

/**
 * The crop window of a single-lens picture: the source area at an offset, scaled to the
 * destination size.
 */
public class WindowCropInfo {
    /**
     * The offsets and source sizes describe the area taken from the picture, and the destination
     * sizes describe the output. Any ratio between source and destination is left to the code that
     * reads these fields.
     */
    private int offsetX;
    private int offsetY;
    private int srcWidth;
    private int srcHeight;
    private int dstWidth;
    private int dstHeight;

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public int getSrcWidth() {
        return srcWidth;
    }

    public void setSrcWidth(int srcWidth) {
        this.srcWidth = srcWidth;
    }

    public int getSrcHeight() {
        return srcHeight;
    }

    public void setSrcHeight(int srcHeight) {
        this.srcHeight = srcHeight;
    }

    public int getDstWidth() {
        return dstWidth;
    }

    public void setDstWidth(int dstWidth) {
        this.dstWidth = dstWidth;
    }

    public int getDstHeight() {
        return dstHeight;
    }

    public void setDstHeight(int dstHeight) {
        this.dstHeight = dstHeight;
    }
}
