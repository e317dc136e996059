/*
 * Computes camera moves and rotations for a BaseCameraController in native code and converts the
 * float arrays it returns into JOML types. Each of the four move methods passes the controller and
 * an angle, then copies elements 0 to 2 of the result into a new Vector3f. getRealCameraRotation
 * packs a quaternion into a float array and builds a new Quaternionf from the four floats
 * returned.
 */
package com.melsatra.arvbmg.util;

import com.melsatra.graphicpath.render.base.BaseCameraController;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class BMGCameraUtil {

    static {
        ARVBMGLibsLoader.load();
    }

    public static Vector3f moveHorizontal(BaseCameraController cameraControllerIController, float angle) {
        Vector3f res = new Vector3f();

        // Only indices 0 to 2 are read; a shorter array throws ArrayIndexOutOfBoundsException and
        // a null array throws NullPointerException.
        float[] resultArray = nativeMoveHorizontal(cameraControllerIController, angle);

        res.x = resultArray[0];
        res.y = resultArray[1];
        res.z = resultArray[2];

        return res;
    }

    /**
     * needLimit and decayRatio go to native code unchanged; this is the only move that takes extra
     * parameters.
     */
    public static Vector3f moveVertical(BaseCameraController cameraControllerIController, float angle, boolean needLimit, float decayRatio) {
        Vector3f res = new Vector3f();

        float[] resultArray = nativeMoveVertical(cameraControllerIController, angle, needLimit, decayRatio);

        res.x = resultArray[0];
        res.y = resultArray[1];
        res.z = resultArray[2];

        return res;
    }

    public static Vector3f moveRoll(BaseCameraController cameraControllerIController, float angle) {
        Vector3f res = new Vector3f();

        float[] resultArray = nativeMoveRoll(cameraControllerIController, angle);

        res.x = resultArray[0];
        res.y = resultArray[1];
        res.z = resultArray[2];

        return res;
    }

    public static Vector3f moveGravityHorizontal(BaseCameraController cameraControllerIController, float angle){
        Vector3f res = new Vector3f();

        float[] resultArray = nativeMoveGravityHorizontal(cameraControllerIController, angle);

        res.x = resultArray[0];
        res.y = resultArray[1];
        res.z = resultArray[2];

        return res;

    }

    public static Quaternionf getRealCameraRotation(BaseCameraController cameraControllerIController, Quaternionf cameraRot) {
        // Components are sent in x, y, z, w order, the same order the Quaternionf constructor
        // takes on return, so an identity rotation goes out as {0, 0, 0, 1}. cameraRot is only
        // read.
        float[] resultArray = nativeGetRealCameraRotation(
                cameraControllerIController,
                new float[]{cameraRot.x, cameraRot.y, cameraRot.z, cameraRot.w});

        return new Quaternionf(resultArray[0], resultArray[1], resultArray[2], resultArray[3]);
    }

    private static native float[] nativeGetRealCameraRotation(BaseCameraController cameraControllerIController, float[] cameraRot);

    private static native float[] nativeMoveHorizontal(BaseCameraController cameraControllerIController, float angle);

    private static native float[] nativeMoveVertical(BaseCameraController cameraControllerIController, float angle, boolean needLimit, float decayRatio);

    private static native float[] nativeMoveRoll(BaseCameraController cameraControllerIController, float angle);

    private static native float[] nativeMoveGravityHorizontal(BaseCameraController cameraControllerIController, float angle);

}
