/*
 * Mutable per-frame skeleton result holding a timestamp, an orientation quaternion, fov, distance,
 * and body and head rectangles; values arrive through public fields or setters, and the setters
 * store arrays by reference.
 */
package com.melsatra.arvbmg.skeletondetect;

import java.util.Arrays;

public class SkeletonFrameResult {
    public long timestamp;

    public double[] quat;
    public float fov;
    public float distance;

    /**
     * 人像的Rect
     */
    public double[] rect;

    /**
     * 人像头部的Rect;
     */
    public double[] headRect;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setQuat(double[] quat) {
        this.quat = quat;
    }

    public void setFov(float fov) {
        this.fov = fov;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setRect(double[] rect) {
        this.rect = rect;
    }

    public void setHeadRect(double[] headRect) {
        this.headRect = headRect;
    }

    @Override
    public String toString() {
        // Prints every field, expanding arrays with Arrays.toString, which writes null for any
        // array that was never set.
        return "SkeletonFrameResult{" +
                "timestamp=" + timestamp +
                ", quat=" + Arrays.toString(quat) +
                ", fov=" + fov +
                ", distance=" + distance +
                ", rect=" + Arrays.toString(rect) +
                ", headRect=" + Arrays.toString(headRect) +
                '}';
    }
}
