/*
 * Converts between JOML quaternions and Euler angles in YXZ rotation order, either in Java through
 * JOML or through a native routine whose returned array is reordered into the vector.
 */
package com.melsatra.arvbmg.util;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class QuaternionfUtil {

    public static Vector3f QuatToEuler(Quaternionf quat) {
        return quat.getEulerAnglesYXZ(new Vector3f());
    }

    public static Quaternionf EulerToEuQaut(Vector3f euler) {
        // Arguments go in y, x, z order to match the YXZ order that QuatToEuler reads back.
        return new Quaternionf().rotateYXZ(euler.y, euler.x, euler.z);
    }

    public static Vector3f QuatToEulerPlatform(Quaternionf quat) {
        Vector3f euler_pitch_yaw_roll = new Vector3f();
        float[] result_from_native = nativeQuatToEulerPlatform(new float[]{quat.x, quat.y, quat.z, quat.w});
        // Native element 2 goes to x, element 0 to y and element 1 to z, so the vector's component
        // order differs from the native array's.
        euler_pitch_yaw_roll.x = result_from_native[2];
        euler_pitch_yaw_roll.y = result_from_native[0];
        euler_pitch_yaw_roll.z = result_from_native[1];
        return euler_pitch_yaw_roll;
    }

    private static native float[] nativeQuatToEulerPlatform(float[] quat_xyzw);
}
