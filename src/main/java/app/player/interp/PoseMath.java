/*
 * Static pose helpers used by the segment classes. interpolate locates the pair of points around a
 * time and turns the position between them into a fraction, which an Interpolator may reshape, and
 * blends preRoll, fov and distance by that fraction. Orientation is blended either by slerp
 * between quaternions built with toQuaternion or by linear Euler interpolation. buildPoint and
 * buildPointNoRoll turn a slerped quaternion back into a StatePoint, and the latter forces roll to
 * zero.
 */
package app.player.interp;

import android.view.animation.Interpolator;

import com.melsatra.arvbmg.fovInterpCurve.FovInterpCurve;
import org.joml.Quaternionf;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;

import java.util.List;

import media.util.QuaternionUtils;

/**
 * 姿态数学计算
 *
 */
public abstract class PoseMath {

    public static final int INDEX_START = 0;

    static {
        MediaLogger.getLogger(PoseMath.class);
    }

    /**
     * Yaw, pitch and roll are read from the QuaternionUtils result in that index order. preRoll is
     * not encoded in the quaternion, so it is passed through as given.
     */
    public static StatePoint buildPoint(Quaternionf quaternionf, float preRoll, float fov, float distance, double time, double[] positionValues) {
        StatePoint point;
        (point = new StatePoint()).setTime(time);
        point.setFov(fov);
        point.setDistance(distance);
        point.setPositionValues(positionValues);
        float[] eulerAngles = QuaternionUtils.toEulerAngles(quaternionf);
        point.setYaw(eulerAngles[0]);
        point.setPitch(eulerAngles[1]);
        point.setRoll(eulerAngles[2]);
        point.setPreRoll(preRoll);
        return point;
    }

    public static Quaternionf toQuaternion(StatePoint point) {
        new Quaternionf();
        float yaw = point.getYaw();
        float roll = point.getRoll();
        float pitch = point.getPitch();
        Quaternionf quaternion = new Quaternionf();
        // Each angle is halved before its sine and cosine are taken, because quaternion components
        // are built from half angles.
        double halfRoll = roll * 0.5D;
        float sinRoll = (float)Math.sin(halfRoll);
        float cosRoll = (float)Math.cos(halfRoll);
        double halfYaw = yaw * 0.5D;
        float sinYaw = (float)Math.sin(halfYaw);
        float cosYaw = (float)Math.cos(halfYaw);
        double halfPitch = pitch * 0.5D;
        float sinPitch = (float)Math.sin(halfPitch);
        float cosPitch = (float)Math.cos(halfPitch);
        // Every component is a product of one half-angle term per axis. With yaw, pitch and roll
        // all 0, this gives x, y and z of 0 and w of 1, the identity rotation.
        float sinPitchCosYaw = sinPitch * cosYaw;
        float cosPitchSinYaw = cosPitch * sinYaw;
        quaternion.x = sinPitchCosYaw * cosRoll - cosPitchSinYaw * sinRoll;
        quaternion.y = sinPitchCosYaw * sinRoll + cosPitchSinYaw * cosRoll;
        float cosPitchCosYaw = cosPitch * cosYaw;
        float sinPitchSinYaw = sinPitch * sinYaw;
        quaternion.z = cosPitchCosYaw * sinRoll - sinPitchSinYaw * cosRoll;
        quaternion.w = sinPitchSinYaw * sinRoll + cosPitchCosYaw * cosRoll;
        return quaternion;
    }

    /**
     * Used when both endpoint points have zero roll, so the slerped orientation yields no roll
     * that the key points lacked.
     */
    public static StatePoint buildPointNoRoll(Quaternionf quaternionf, float preRoll, float fov, float distance, double time, double[] positionValues) {
        StatePoint point;
        (point = new StatePoint()).setTime(time);
        point.setFov(fov);
        point.setDistance(distance);
        point.setPositionValues(positionValues);
        float[] eulerAngles = QuaternionUtils.toEulerAngles(quaternionf);
        point.setYaw(eulerAngles[0]);
        point.setPitch(eulerAngles[1]);
        point.setRoll(0.0F);
        point.setPreRoll(preRoll);
        return point;
    }

    public static StatePoint interpolate(List<StatePoint> list, double time, Interpolator interpolator, boolean dirty, int[] screenSize, FovInterpCurve interp) {
        StatePoint statepoint;
        // The list must not be empty. At exactly the last point's time the stored object itself is
        // returned, since the pair search below never matches the last point.
        if (time == (list.get(list.size() - 1)).getTime()) {
            statepoint = list.get(list.size() - 1);
            return statepoint;
        } else {
            int index = INDEX_START;
            StatePoint prevStatePoint;
            StatePoint nextStatePoint;

            // Finds the first pair with prev time <= time < next time. A time before the first
            // point or after the last, or a one-point list at any other time, gives null.
            do {
                if (index >= list.size() - 1) {
                    return null;
                }
                prevStatePoint = list.get(index);
                nextStatePoint = list.get(index + 1);
                index++;

            } while (nextStatePoint == null
                    || !(time >= prevStatePoint.getTime()) || !(time < nextStatePoint.getTime()));

            float scale = 1.0F;
            // For example, prev at 2, next at 6 and time 3 give a scale of 0.25, which the
            // interpolator may then reshape.
            if (prevStatePoint != nextStatePoint) {
                double timeRange = nextStatePoint.getTime() - prevStatePoint.getTime();
                scale = (float) (time - prevStatePoint.getTime()) * 1.0F / (float) timeRange;
                if (interpolator != null) {
                    scale = interpolator.getInterpolation(scale);
                }
            }

            double preRoll = prevStatePoint.getPreRoll() + (nextStatePoint.getPreRoll() - prevStatePoint.getPreRoll()) * scale;
            double fov = prevStatePoint.getFov() + (nextStatePoint.getFov() - prevStatePoint.getFov()) * scale;
            double distance = prevStatePoint.getDistance() + (nextStatePoint.getDistance() - prevStatePoint.getDistance()) * scale;
            // With a curve and a screen size, fov and distance instead follow a linear blend of
            // the real horizontal FOV in radians at the width-over-height aspect, and the curve
            // maps that back to a camera fov and distance.
            if (interp != null && screenSize != null) {
                double prevRealFovXRad = FovInterpCurve.getInterpGetRealXFovRadWithYFovRad(prevStatePoint.getFov(), prevStatePoint.getDistance(), screenSize[0] * 1.0F / screenSize[1]);
                double nextRealFovXRad = FovInterpCurve.getInterpGetRealXFovRadWithYFovRad(nextStatePoint.getFov(), nextStatePoint.getDistance(), screenSize[0] * 1.0F / screenSize[1]);
                double newFovXRad = prevRealFovXRad + (nextRealFovXRad - prevRealFovXRad) * scale;
                fov = interp.getCameraYFovRadWithRealXFovRad(newFovXRad).fov;
                distance = interp.getCameraYFovRadWithRealXFovRad(newFovXRad).distance;
            }

            // dirty selects quaternion slerp for orientation; otherwise yaw, pitch and roll are
            // blended one by one as plain numbers.
            if (dirty) {
                StatePoint targetPoint;
                Quaternionf startQuaternion = PoseMath.toQuaternion(prevStatePoint);
                Quaternionf endQuaternion = PoseMath.toQuaternion(nextStatePoint);
                Quaternionf targetQuaternion = new Quaternionf();
                startQuaternion.slerp(endQuaternion, scale, targetQuaternion);
                if (prevStatePoint.getRoll() == 0.0F && nextStatePoint.getRoll() == 0.0F) {
                    targetPoint = PoseMath.buildPointNoRoll(targetQuaternion, (float) preRoll, (float) fov, (float) distance, time, null);
                } else {
                    targetPoint = PoseMath.buildPoint(targetQuaternion, (float) preRoll, (float) fov, (float) distance, time, null);
                }
                statepoint = targetPoint;
            } else {
                StatePoint targetPoint;
                float yawDiffValue = prevStatePoint.getYaw() + (nextStatePoint.getYaw() - prevStatePoint.getYaw()) * scale;
                float pitchDiffValue = prevStatePoint.getPitch() + (nextStatePoint.getPitch() - prevStatePoint.getPitch()) * scale;
                float rollDiffValue = prevStatePoint.getRoll() + (nextStatePoint.getRoll() - prevStatePoint.getRoll()) * scale;
                targetPoint = new StatePoint();
                targetPoint.setYaw(yawDiffValue);
                targetPoint.setPitch(pitchDiffValue);
                targetPoint.setRoll(rollDiffValue);
                targetPoint.setPreRoll((float) preRoll);
                targetPoint.setFov((float) fov);
                targetPoint.setDistance((float) distance);
                targetPoint.setTime(time);
                targetPoint.setPositionValues(null);
                statepoint = targetPoint;
            }

            // Model alpha is held from the earlier point rather than blended.
            statepoint.setModelAlpha(prevStatePoint.getModelAlpha());
            return statepoint;
        }
    }
}
