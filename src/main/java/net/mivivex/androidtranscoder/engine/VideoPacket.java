/*
 * One video sample's buffer, size, microsecond timestamp and key-frame flag.
 */
package net.mivivex.androidtranscoder.engine;

import java.nio.ByteBuffer;

public class VideoPacket {
    public int sampleSize;
    long ptsUs;
    ByteBuffer mByteBuffer;
    boolean isKeyFrame;
}
