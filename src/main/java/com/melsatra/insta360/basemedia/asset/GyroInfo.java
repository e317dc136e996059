/*
 * Holds one gyro sample as a mutable bean: a long timestamp plus acceleration and rotation values
 * along x, y and z. Each value is read and written through its own getter and setter, with no
 * checks or conversion.
 */
package com.melsatra.insta360.basemedia.asset;

/**
 * One gyro sample of a work, as the media SDK hands it out.
 */
public class GyroInfo {
    /**
     * A new instance holds 0 here and in every axis field until the matching setter is called.
     */
    private long timestamp;
    /**
     * Each axis is a separate double. Nothing in this class ties the values to units or to a
     * coordinate frame.
     */
    private double accelerate_x;
    private double accelerate_y;
    private double accelerate_z;
    private double rotation_x;
    private double rotation_y;
    private double rotation_z;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getAccelerate_x() {
        return accelerate_x;
    }

    public void setAccelerate_x(double accelerate_x) {
        this.accelerate_x = accelerate_x;
    }

    public double getAccelerate_y() {
        return accelerate_y;
    }

    public void setAccelerate_y(double accelerate_y) {
        this.accelerate_y = accelerate_y;
    }

    public double getAccelerate_z() {
        return accelerate_z;
    }

    public void setAccelerate_z(double accelerate_z) {
        this.accelerate_z = accelerate_z;
    }

    public double getRotation_x() {
        return rotation_x;
    }

    public void setRotation_x(double rotation_x) {
        this.rotation_x = rotation_x;
    }

    public double getRotation_y() {
        return rotation_y;
    }

    public void setRotation_y(double rotation_y) {
        this.rotation_y = rotation_y;
    }

    public double getRotation_z() {
        return rotation_z;
    }

    public void setRotation_z(double rotation_z) {
        this.rotation_z = rotation_z;
    }
}
