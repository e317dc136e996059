/*
 * Stores a crop window's offset and its source and destination sizes. It packs the four sizes into
 * a 16-byte block of little-endian ints through ByteConvertUtils, and the byte constructor reads
 * the same layout back.
 */
package com.melsatra.insta360.basemedia.asset;

/**
 * Roi 信息，图片及视频拍摄的区域拼接 crop 信息
 */
public class WindowCropInfo {

    /**
     * The offsets are set only through the setters; neither the byte constructor nor toBytes
     * includes them, so a round trip through bytes leaves them at 0.
     */
    private int offsetX;
    private int offsetY;
    private int srcWidth;
    private int srcHeight;
    private int desWidth;
    private int desHeight;

    public WindowCropInfo() {

    }

    public int getDesHeight() {
        return desHeight;
    }

    public int getDesWidth() {
        return desWidth;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getSrcHeight() {
        return srcHeight;
    }

    public int getSrcWidth() {
        return srcWidth;
    }

    public void setDesHeight(int desHeight) {
        this.desHeight = desHeight;
    }

    public void setDesWidth(int desWidth) {
        this.desWidth = desWidth;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setSrcHeight(int srcHeight) {
        this.srcHeight = srcHeight;
    }

    public void setSrcWidth(int srcWidth) {
        this.srcWidth = srcWidth;
    }

    /**
     * Reads srcWidth, srcHeight, desWidth and desHeight at offsets 0, 4, 8 and 12; a field whose
     * four bytes lie beyond a null or short array stays 0.
     */
    public WindowCropInfo(byte[] bytes) {
        this.srcWidth = ByteConvertUtils.bytes2Int(bytes);
        this.srcHeight = ByteConvertUtils.bytes2Int(bytes, 4);
        this.desWidth = ByteConvertUtils.bytes2Int(bytes, 8);
        this.desHeight = ByteConvertUtils.bytes2Int(bytes, 12);
    }

    public byte[] toBytes() {
        byte[] srcWidthBytes = ByteConvertUtils.int2Bytes(srcWidth);
        byte[] srcHeightBytes = ByteConvertUtils.int2Bytes(srcHeight);
        byte[] desWidthBytes = ByteConvertUtils.int2Bytes(desWidth);
        byte[] desHeightBytes = ByteConvertUtils.int2Bytes(desHeight);
        byte[] ret = new byte[16];
        System.arraycopy(srcWidthBytes, 0, ret, 0, 4);
        System.arraycopy(srcHeightBytes, 0, ret, 4, 4);
        System.arraycopy(desWidthBytes, 0, ret, 8, 4);
        System.arraycopy(desHeightBytes, 0, ret, 12, 4);
        return ret;
    }
}
