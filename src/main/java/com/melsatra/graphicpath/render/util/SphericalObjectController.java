/*
 * Java handle for a native object that rotates by pitch, roll and yaw angles and resets rotation,
 * all done in native code.
 */
package com.melsatra.graphicpath.render.util;

import com.melsatra.insbase.nativeref.NativeObjectRef;

public class SphericalObjectController extends NativeObjectRef {
    public SphericalObjectController(long nativeId, String name) {
        super(nativeId, name);
    }

    public native void resetRotate();

    public native void rotatePitch(float angle);

    public native void rotateRoll(float angle);

    public native void rotateYaw(float angle);
}
