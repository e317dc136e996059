/*
 * Holds a camera's pose and view for a frame of a given pixel size: yaw, pitch and roll angles, a
 * vertical field of view, a distance and a facing value. The static factories take angles in
 * degrees and store them in radians, while the constructors and setters store values exactly as
 * given. A horizontal field of view is converted to a vertical one, or back again, through
 * ExchangeFov using the frame's width-to-height ratio.
 */
package com.melsatra.graphicpath.insmedia.common;

public class CameraTransform {

    private float yaw = 0;
    private float pitch = 0;
    private float roll = 0;
    /**
     * A negative value marks the field of view as unset, and isValid rejects it until a
     * constructor, a factory or setYFov supplies one.
     */
    private float yFov = -1;
    private float distance = 1;
    private int width = 0;
    private int height = 0;

    public CameraTransform() {
    }

    /**
     * Stores the values as given, with no degree conversion, and uses facing 0.
     */
    public CameraTransform(float yaw, float pitch, float roll, float yFov, float distance, int width, int height) {
        this(yaw, pitch, roll, yFov, distance, width, height, 0);
    }

    public CameraTransform(float yaw, float pitch, float roll, float yFov, float distance, int width, int height, int facing) {
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
        this.yFov = yFov;
        this.distance = distance;
        this.width = width;
        this.height = height;
        this.mFacing = facing;
    }

    public static CameraTransform CreateWidthXFovDegree(float yaw, float pitch, float roll, float xFov, float distance, int width, int height) {
        return CreateWidthXFovDegree(yaw, pitch, roll, xFov, distance, width, height, 0);
    }

    public static CameraTransform CreateWidthXFovDegree(float yaw, float pitch, float roll, float xFov, float distance, int width, int height, int facing) {
        CameraTransform cameraTransform = new CameraTransform();
        cameraTransform.yaw = (float) Math.toRadians(yaw);
        cameraTransform.pitch = (float) Math.toRadians(pitch);
        cameraTransform.roll = (float) Math.toRadians(roll);
        // Passes height/width as the ratio to turn the horizontal angle into the vertical one; for
        // example, xFov 90 at 1920x1080 gives 2*atan(tan(45°)*0.5625), about 1.025 rad or 58.7°.
        cameraTransform.yFov = (float) ExchangeFov(Math.toRadians(xFov), 1 / (1.0 * width / height));
        cameraTransform.distance = distance;
        cameraTransform.width = width;
        cameraTransform.height = height;
        cameraTransform.mFacing = facing;
        return cameraTransform;
    }

    public static CameraTransform CreateWidthYFovDegree(float yaw, float pitch, float roll, float yFov, float distance, int width, int height) {
        return CreateWidthYFovDegree(yaw, pitch, roll, yFov, distance, width, height, 0);
    }

    public static CameraTransform CreateWidthYFovDegree(float yaw, float pitch, float roll, float yFov, float distance, int width, int height, int facing) {
        CameraTransform cameraTransform = new CameraTransform();
        cameraTransform.yaw = (float) Math.toRadians(yaw);
        cameraTransform.pitch = (float) Math.toRadians(pitch);
        cameraTransform.roll = (float) Math.toRadians(roll);
        cameraTransform.yFov = (float) Math.toRadians(yFov);
        cameraTransform.distance = distance;
        cameraTransform.width = width;
        cameraTransform.height = height;
        cameraTransform.mFacing = facing;
        return cameraTransform;
    }

    /**
     * Maps a field of view on one axis to the other by scaling the tangent of its half angle by
     * the ratio. The angle goes through Math.tan, so it is read as radians, and the result is in
     * radians too.
     */
    public static double ExchangeFov(double fovDegree, double aspect) {
        return 2 * Math.atan(Math.tan(0.5 * fovDegree) * aspect);
    }

    public boolean isValid() {
        return width > 0 && height > 0 && yFov >= 0;
    }

    /**
     * Falls back to 1 when either side is zero, so a missing size gives a square ratio instead of
     * an infinite or NaN one.
     */
    public float getAspect() {
        if (width == 0 || height == 0)
            return 1;
        return 1.f * width / height;
    }

    public float getYFov() {
        return yFov;
    }

    public void setYFov(float yFov) {
        this.yFov = yFov;
    }

    /**
     * Computed on each call from the stored vertical value with width/height as the ratio, which
     * reverses the conversion done in CreateWidthXFovDegree.
     */
    public float getXFov() {
        return (float) ExchangeFov(yFov, getAspect());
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

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFacing(int facing) {
        this.mFacing = facing;
    }

    public int getFacing() {
        return mFacing;
    }

    private int mFacing;
}
