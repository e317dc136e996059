/*
 * Wraps an integer bitrate code in a value object with four named constants, a factory for
 * positive codes and equality by code.
 */
package com.melsatra.sdkcamera.camera.model;

public class LiveBitrate {

    public static final LiveBitrate BITRATE2 = new LiveBitrate(2);
    public static final LiveBitrate BITRATE4 = new LiveBitrate(4);
    public static final LiveBitrate BITRATE6 = new LiveBitrate(6);
    public static final LiveBitrate BITRATE8 = new LiveBitrate(8);

    public final int nativeValue;

    LiveBitrate(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Zero and negative input give null, unlike Latency, which accepts zero. Any positive code,
     * such as 7 with no named constant, still yields a new instance.
     */
    public static LiveBitrate nativeValueOf(int value) {
        if (value <= 0) return null;
        return new LiveBitrate(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        LiveBitrate other = (LiveBitrate) obj;
        return nativeValue == other.nativeValue;
    }

}
