// Stand-in for the native stream pipeline (com.melsatra.onestream, absent): one decoded image.
package com.melsatra.onestream;

public class ImageData {
    public int width;
    public int height;
    public byte[] data;
    public long timestampNs;
}
