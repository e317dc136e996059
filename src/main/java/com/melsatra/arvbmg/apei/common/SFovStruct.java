/*
 * Wraps a flat camera-info array holding Euler angles and vertical FOV in degrees plus a
 * normalized distance, and turns it into a ModelState in radians. Flags set before conversion
 * decide whether toFovMapModelState first runs the array through the native projection map. That
 * map can overwrite the stored values and supply a model alpha. Getters index the array directly,
 * so it needs at least six entries.
 */
package com.melsatra.arvbmg.apei.common;

import com.melsatra.algorithm.animation.INSBvaViewAspect;
import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.util.QuaternionfUtil;
import org.joml.Quaterniond;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import java.util.List;
import java.util.Locale;

public class SFovStruct {
    /**
     * Index layout read here: 0 yaw, 1 pitch, 3 vertical FOV, 4 normalized distance, 5 roll; no
     * getter reads index 2.
     */
    private double[] cameraInfo;
    private boolean isOptim;
    private boolean isRefactor;
    private boolean deDistortion;
    private INSBvaViewAspect viewAspectType;

    /**
     * Copies the list into a new array; a null element throws during unboxing.
     */
    public SFovStruct(List<Double> cameraInfo) {
        this.cameraInfo = cameraInfo.stream().mapToDouble(Double::doubleValue).toArray();
    }

    /**
     * Keeps the caller's array itself, so toFovMapModelState can change values the caller still
     * holds.
     */
    public SFovStruct(double[] cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public void setOptim(boolean optim) {
        isOptim = optim;
    }

    public boolean getOptim() {
        return isOptim;
    }

    public void setRefactor(boolean refactor) {
        isRefactor = refactor;
    }

    public boolean getRefactor() {
        return isRefactor;
    }

    public void setDeDistortion(boolean deDistortion) {
        this.deDistortion = deDistortion;
    }

    public boolean getDeDistortion() {
        return deDistortion;
    }

    /**
     * Must be set whenever optim or refactor is on, because toFovMapModelState calls getValue() on
     * it then and a null type would throw.
     */
    public void setViewAspectType(INSBvaViewAspect type) {
        viewAspectType = type;
    }

    public INSBvaViewAspect getViewAspectType() {
        return viewAspectType;
    }

    public float getYawAngle() {
        return (float) cameraInfo[0];
    }

    public float getPitchAngle() {
        return (float) cameraInfo[1];
    }

    public float getRollAngle() {
        return (float) cameraInfo[5];
    }

    public float getYFovAngle() {
        return (float) cameraInfo[3];
    }

    /**
     * Widens the vertical FOV by the aspect ratio: yFov 60 with ratio 16/9 gives 2·atan(tan 30° ·
     * 1.778), about 91.5 degrees.
     */
    public float getXFovAngle(float aspectRatio) {
        return FovTool.y2x(aspectRatio, getYFovAngle());
    }


    public float getDistanceNormalize() {
        return (float) cameraInfo[4];
    }


    /**
     * Converts each angle from degrees to radians, so yaw 90 becomes about 1.571, while distance
     * and timestamp pass through unchanged. modelAlpha is not set here.
     */
    public ModelState toModelState(double timestamp) {
        ModelState modelState = new ModelState();

        float yFovDegree = getYFovAngle();
        float distance = getDistanceNormalize();
        float yawAngle = getYawAngle();
        float pitchAngle = getPitchAngle();
        float rollAngle = getRollAngle();
        float yawInRadians = (float) (yawAngle * Math.PI / 180);
        float pitchInRadians = (float) (pitchAngle * Math.PI / 180);
        float rollInRadians = (float) (rollAngle * Math.PI / 180);
        modelState.yaw = yawInRadians;
        modelState.pitch = pitchInRadians;
        modelState.preRoll = rollInRadians;
        modelState.fov = (float) (yFovDegree * Math.PI / 180);
        modelState.distance = distance;
        modelState.timestampMs = timestamp;

        Vector3f vector3f = new Vector3f();
        vector3f.y = modelState.yaw;
        vector3f.x = modelState.pitch;
        vector3f.z = modelState.preRoll;

        QuaternionfUtil.EulerToEuQaut(vector3f);

        return modelState;
    }

    public ModelState toFovMapModelState(double timestamp){
        // Native mapping runs only when optim or refactor is on. The three flags go in as
        // hasBackInfo, usePyramid and correctDistortion.
        if (getOptim() || getRefactor()){
            // Same array, not a copy.
            double[] cameraInfoCopy = this.cameraInfo;
            double[] inOut = ApeiFovMapUtils.fovProjectionMap(cameraInfoCopy ,getViewAspectType().getValue(),
                    getOptim(), getRefactor(),getDeDistortion());
            // A result one longer than cameraInfo carries the mapped values plus the alpha; with
            // six entries the native side must return seven. Any other length discards the result
            // and converts the unmapped values.
            if (inOut.length == this.cameraInfo.length +1 ){
                //返回数组的最后一位是模型透明度
                System.arraycopy(inOut, 0, this.cameraInfo, 0, this.cameraInfo.length);
                // The stored camera info was just overwritten, so this conversion, later getters
                // and toString all use the mapped values.
                final ModelState modelState = toModelState(timestamp);
                modelState.modelAlpha = (float) inOut[this.cameraInfo.length];
                return modelState;
            }else {
                return toModelState(timestamp);
            }
        }else {
            return toModelState(timestamp);
        }

    }

    /**
     * Same as rotateY, then rotateX, then rotateZ. JOML takes radians, so pass converted angles,
     * not the raw degree values in cameraInfo.
     */
    public static Quaternionf eulerToQuat(float yaw, float pitch, float roll) {
        return new Quaternionf().rotateYXZ(yaw, pitch, roll);
    }

    public static Quaterniond eulerToQuatd(float yaw, float pitch, float roll) {
        return new Quaterniond().rotateYXZ(yaw, pitch, roll);
    }




    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<INSBestViewStruct: ").append(hashCode()).append(">\n");
        sb.append("Derived Values:\n");
        // Prints the stored degree values; the fixed locale keeps the decimal point stable.
        sb.append(String.format(Locale.CHINA, "  Yaw: %.2f\n", getYawAngle()));
        sb.append(String.format(Locale.CHINA, "  Pitch: %.2f\n", getPitchAngle()));
        sb.append(String.format(Locale.CHINA, "  Roll: %.2f\n", getRollAngle()));
        sb.append(String.format(Locale.CHINA, "  Y FOV: %.2f\n", getYFovAngle()));
        sb.append(String.format(Locale.CHINA, "  Distance (Normalized): %.2f\n", getDistanceNormalize()));
        return sb.toString();
    }
}
