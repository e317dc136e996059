package com.melsatra.sdkcamera.camera.model;

/**
 * A burst: how many photos (num) taken over how many seconds (time).
 */
public class BurstCapture {

    public final int num;
    public final int time;

    public BurstCapture(int num, int time) {
        this.num = num;
        this.time = time;
    }

    /**
     * Returns null when the camera has no burst set (a count or time of zero or less).
     */
    public static BurstCapture valueOf(int num, int time) {
        // A count or time of zero or below means no burst, so callers get null rather than an
        // object.
        if (num <= 0 || time <= 0) {
            return null;
        }
        return new BurstCapture(num, time);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BurstCapture)) {
            return false;
        }
        BurstCapture other = (BurstCapture) obj;
        return num == other.num && time == other.time;
    }

    @Override
    public int hashCode() {
        // Consistent with equals; for example, 10 photos over 2 s hashes to 10 * 31 + 2 = 312.
        return num * 31 + time;
    }

    @Override
    public String toString() {
        // Gives "10_2" for 10 photos over 2 seconds.
        return num + "_" + time;
    }
}
