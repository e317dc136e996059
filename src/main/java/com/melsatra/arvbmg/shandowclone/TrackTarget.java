/*
 * Mutable record of one tracked target at one timestamp, collected into lists that
 * ShadowBody.inputTrackTargets and ShadowBody.getShadowCount pass to native code. Each field is
 * public and also has a setter and getter that read and write it directly.
 */
package com.melsatra.arvbmg.shandowclone;

import java.util.Arrays;

public class TrackTarget {

    public long timestamp;
    /**
     * The setters store the given arrays by reference, so changing the caller's array afterwards
     * changes this target too.
     */
    public float[] rect;
    public float[] rotation;
    public float fov;
    public float distance;
    public Point[] points;
    /**
     * Defaults to 1.0f, the only field here with a non-zero starting value.
     */
    public float screenRatio = 1.0f;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRect(float[] rect) {
        this.rect = rect;
    }

    public void setRotation(float[] rotation) {
        this.rotation = rotation;
    }

    public void setFov(float fov) {
        this.fov = fov;
    }

    public void setScreenRatio(float screenRatio) {
        this.screenRatio = screenRatio;
    }

    public void setPoints(Point[] points) {
        this.points = points;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float[] getRect() {
        return rect;
    }

    public float[] getRotation() {
        return rotation;
    }

    public float getFov() {
        return fov;
    }

    public float getDistance() {
        return distance;
    }

    public float getScreenRatio() {
        return screenRatio;
    }

    public Point[] getPoints() {
        return points;
    }

    /**
     * A single 2D coordinate with setters but no getters, so x and y are read through the public
     * fields.
     */
    public static final class Point {
        public float x;
        public float y;

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    @Override
    public String toString() {
        // Leaves out points, so two targets that differ only in their points print the same.
        return "TrackTarget{" +
                "timestamp=" + timestamp +
                ", rect=" + Arrays.toString(rect) +
                ", rotation=" + Arrays.toString(rotation) +
                ", fov=" + fov +
                ", distance=" + distance +
                ", screenRatio=" + screenRatio +
                '}';
    }
}
