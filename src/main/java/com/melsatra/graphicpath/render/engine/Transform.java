package com.melsatra.graphicpath.render.engine;

/**
 * Where the virtual camera looks and how it sees: yaw, pitch and roll in degrees, distance, field
 * of view and the model's opacity.
 */
public class Transform {
    private float yaw;
    private float pitch;
    private float roll;
    private float distance;
    private float fov;
    /**
     * Starts fully opaque, so a Transform from the no-argument constructor shows the model.
     * Angles, distance and fov start at 0.
     */
    private float modelAlpha = 1f;

    public Transform() {
    }

    /**
     * Values are stored as given. Nothing is clamped, and angles are not wrapped into any range.
     */
    public Transform(float yaw, float pitch, float roll, float distance, float fov, float modelAlpha) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
        this.distance = distance;
        this.fov = fov;
        this.modelAlpha = modelAlpha;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public float getRoll() {
        return roll;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public float getDistance() {
        return distance;
    }

    public float getFov() {
        return fov;
    }

    public void setFov(float fov) {
        this.fov = fov;
    }

    public float getModelAlpha() {
        return modelAlpha;
    }
}
