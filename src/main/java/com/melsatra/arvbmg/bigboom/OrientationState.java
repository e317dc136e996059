/*
 * Holds one timestamped sample with a position array and a rect array. Fields are filled through
 * the public setters, which store the given arrays without copying. The getters are private, so
 * other code reads the public fields directly or uses toString.
 */
package com.melsatra.arvbmg.bigboom;

import java.util.Arrays;

public class OrientationState {

    public long timestamp;
    public double[] position;//位置
    public double[] rect;
    public void setTimestamp(long timestamp){
        this.timestamp = timestamp;
    }
    public void setPosition(double[] position){
        this.position = position;
    }
    public void setRect(double[] rect) {
        this.rect = rect;
    }
    private long getTimestamp() {
        return timestamp;
    }
    private double[] getPosition() {
        return position;
    }
    private double[] getRect() {
        return rect;
    }
    @Override
    public String toString() {
        // Arrays.toString prints null for an array that was never set.
        return "OrientationState{"
                + "timestamp=" + timestamp
                + ", position=" + Arrays.toString(position)
                + ", rect=" + Arrays.toString(rect)
                + '}';
    }
}
