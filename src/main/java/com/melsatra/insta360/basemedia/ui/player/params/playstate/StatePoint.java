/*
 * A mutable value for one viewing-state key point, with a getter and setter per field. clone
 * copies it deeply, and equals and hashCode compare values.
 */
package com.melsatra.insta360.basemedia.ui.player.params.playstate;

import java.util.Arrays;
import java.util.Objects;

/**
 * One key point of the viewing state along a media's timeline: when (ms), where the virtual
 * camera looks (yaw, pitch, roll, pre-roll in degrees), its field of view and distance, the
 * model's opacity and optional position values.
 */
public class StatePoint implements Cloneable {
    private double time;
    private float yaw;
    private float pitch;
    private float roll;
    private float preRoll;
    private float fov;
    private float distance;
    /**
     * This is the only field with a non-zero default, so a new point is fully opaque while its
     * time, angles, fov and distance start at 0.
     */
    private float modelAlpha = 1f;
    /**
     * Null until set. The array is held by reference, so editing the array passed in or returned
     * changes this point.
     */
    private double[] positionValues;

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getRoll() {
        return roll;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public float getPreRoll() {
        return preRoll;
    }

    public void setPreRoll(float preRoll) {
        this.preRoll = preRoll;
    }

    public float getFov() {
        return fov;
    }

    public void setFov(float fov) {
        this.fov = fov;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getModelAlpha() {
        return modelAlpha;
    }

    public void setModelAlpha(float modelAlpha) {
        this.modelAlpha = modelAlpha;
    }

    public double[] getPositionValues() {
        return positionValues;
    }

    public void setPositionValues(double[] positionValues) {
        this.positionValues = positionValues;
    }

    /**
     * A copy with its own position values.
     */
    @Override
    public StatePoint clone() {
        try {
            // super.clone copies every primitive field, so only the array needs its own copy for
            // edits to the clone to leave this point untouched.
            StatePoint point = (StatePoint) super.clone();
            point.positionValues = positionValues == null ? null : positionValues.clone();
            return point;
        } catch (CloneNotSupportedException e) {
            // StatePoint implements Cloneable, so Object.clone does not throw here. The wrap only
            // satisfies the checked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StatePoint)) {
            return false;
        }
        StatePoint that = (StatePoint) o;
        // Floats and doubles are compared with ==. Arrays.equals treats two null arrays as equal;
        // otherwise it needs the same length and the same elements.
        return time == that.time && yaw == that.yaw && pitch == that.pitch && roll == that.roll
                && preRoll == that.preRoll && fov == that.fov && distance == that.distance
                && modelAlpha == that.modelAlpha && Arrays.equals(positionValues, that.positionValues);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode gives 0 for a null array, so a point without position values hashes to
        // the scalar hash times 31.
        return Objects.hash(time, yaw, pitch, roll, preRoll, fov, distance, modelAlpha) * 31 + Arrays.hashCode(positionValues);
    }

    @Override
    public String toString() {
        return "StatePoint{time=" + time + ", yaw=" + yaw + ", pitch=" + pitch + ", roll=" + roll
                + ", preRoll=" + preRoll + ", fov=" + fov + ", distance=" + distance
                + ", modelAlpha=" + modelAlpha + ", positionValues=" + Arrays.toString(positionValues) + "}";
    }
}
