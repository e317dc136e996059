package com.melsatra.sdkcamera.camera.preview;

/**
 * One gyroscope sample of the preview stream: accelerations and angular rates on three axes.
 */
public class GyroData {
    public final long timestamp;
    public final double ax;
    public final double ay;
    public final double az;
    public final double gx;
    public final double gy;
    public final double gz;

    /**
     * Accelerations come first, then rates, each in x, y, z order; swapping the groups would still
     * compile.
     */
    public GyroData(long timestamp, double ax, double ay, double az, double gx, double gy, double gz) {
        this.timestamp = timestamp;
        this.ax = ax;
        this.ay = ay;
        this.az = az;
        this.gx = gx;
        this.gy = gy;
        this.gz = gz;
    }
}
