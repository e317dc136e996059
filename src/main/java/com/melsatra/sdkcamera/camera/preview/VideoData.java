package com.melsatra.sdkcamera.camera.preview;

/**
 * A piece of the encoded preview stream: size bytes of data from offset.
 */
public class VideoData {
    public final long timestamp;
    /**
     * May be a larger buffer; only the bytes from offset up to offset + size belong to this piece.
     */
    public final byte[] data;
    public final int offset;
    public final int size;

    public VideoData(long timestamp, byte[] data, int offset, int size) {
        this.timestamp = timestamp;
        this.data = data;
        this.offset = offset;
        this.size = size;
    }
}
