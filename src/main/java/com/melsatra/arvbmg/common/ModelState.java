/*
 * Pose snapshot at a timestamp: yaw, pitch, roll, field of view and distance, plus alpha, an
 * optional quaternion, an optional rectangle and extra text. Fields are public, and the private
 * setters only assign. getRect turns the double rectangle into a float array once and caches it.
 * Three text forms exist: toString converts angles by dividing by 3.14, cameraInfoStr prints
 * radians together with Math.toDegrees, and toString2 prints raw values.
 */
package com.melsatra.arvbmg.common;

import java.util.Arrays;

public class ModelState {
    /**
     * Defaults to NORMAL, one of the ModelStateType constants at the end of the class.
     */
    public int valueType = ModelStateType.NORMAL;
    public double timestampMs;
    public float yaw;
    public float pitch;
    public float preRoll;
    public float fov;
    public String extraInfo;
    public float distance;
    public float modelAlpha;
    public double[] quat;
    public double[] rect;
    /**
     * Float copy of rect, built lazily by getRect and kept from then on.
     */
    public float[] floatRect;

    public ModelState() {
    }

    private void setTimestampMs(double timestampMs) {
        this.timestampMs = timestampMs;
    }

    private void setYaw(float yaw) {
        this.yaw = yaw;
    }

    private void setPitch(float pitch) {
        this.pitch = pitch;
    }

    private void setPreRoll(float preRoll) {
        this.preRoll = preRoll;
    }

    private void setFov(float fov) {
        this.fov = fov;
    }

    private void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    private void setDistance(float distance) {
        this.distance = distance;
    }

    private void setQuat(double[] quat) {
        this.quat = quat;
    }

    /**
     * floatRect is not reset here, so after getRect has run once it keeps returning the array
     * cached from the earlier rect.
     */
    public void setRect(double[] rect) {
        this.rect = rect;
    }

    private void setModelAlpha(float modelAlpha) {
        this.modelAlpha = modelAlpha;
    }

    public void setValueType(int type) {
        this.valueType = type;
    }

    public float[] getRect() {
        // The cache is built only on first use. A null rect at that point throws a
        // NullPointerException at rect.length.
        if (floatRect == null) {
            floatRect = new float[rect.length];
            for (int i = 0; i < rect.length; i++) {
                if (i >= floatRect.length) {
                    break;
                }
                // Narrowing rounds each double to the nearest float.
                floatRect[i] = (float) rect[i];
            }
        }
        return floatRect;
    }

    @Override
    public String toString() {
        // The angle fields are converted using 3.14 rather than Math.PI, so a fov of 1.57 prints
        // as about 90.
        return "ModelState{" +
                "valueType=" + valueType +
                ", timestampMs=" + timestampMs +
                ", fov=" + fov / 3.14 * 180 +// 角度
                ", distance=" + distance +
                ", quat=" + Arrays.toString(quat) +
                ", rect=" + Arrays.toString(rect) +
                ", preRoll=" + preRoll / 3.14 * 180 +// 角度
                ", yaw=" + yaw / 3.14 * 180 + // 角度
                ", pitch=" + pitch / 3.14 * 180 + // 角度
                "}";
    }

    public String cameraInfoStr() {
        // Each angle prints as radians to four places and as degrees to two. For example, a yaw of
        // 1.5708 shows as "1.5708 rad (90.00°)".
        return String.format("Camera Info:\n" +
                        "SrcTimeMS    = %.4f \n" +
                        "Yaw    = %.4f rad (%.2f°)\n" +
                        "Pitch  = %.4f rad (%.2f°)\n" +
                        "Roll   = %.4f rad (%.2f°)\n" +
                        "FOV    = %.4f rad (%.2f°)\n" +
                        "Distance = %.4f units",
                timestampMs,
                yaw,
                (float) Math.toDegrees(yaw),
                pitch,
                (float) Math.toDegrees(pitch),
                preRoll,
                (float) Math.toDegrees(preRoll),
                fov,
                (float) Math.toDegrees(fov),
                distance
        );
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String toString2() {
        // Prints stored values with no degree conversion. quat and rect appear only when they are
        // non-null, and yaw and pitch are left out.
        String info = "ModelState{" +
                "valueType=" + valueType +
                ", timestampMs=" + timestampMs +
                ", fov=" + fov +
                ", distance=" + distance;
        if (quat != null) {
            info = info + ", quat=" + Arrays.toString(quat);
        }
        info = info + ", preRoll=" + preRoll;
        if (rect != null) {
            info = info + ", rect=" + Arrays.toString(rect);
        }

        return info;
    }

    /**
     * Values for valueType.
     */
    public static class ModelStateType {
        public static final int NORMAL = 0;
        public static final int ONLYORIENTATION = 1;
        public static final int TRACK = 2;
    }
}
