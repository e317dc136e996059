/*
 * Creates one native camera per instance through nativeCreate and exposes its pose, lens, scale,
 * projection and gesture settings as native methods on that handle. The Java class holds no values
 * of its own, so every getter reads from the native object.
 */
package com.melsatra.graphicpath.render.base;

import com.melsatra.graphicpath.render.RenderLibsLoader;
import com.melsatra.insbase.nativeref.NativeObjectRef;

/**
 * The virtual camera of the native render engine: where it looks (yaw, pitch, roll in degrees),
 * its field of view and distance, its projection and how gestures move it.
 */
public class BaseCameraController extends NativeObjectRef {

    static {
        // Runs when the class is first loaded, which is before the constructor can call
        // nativeCreate, so the native methods are bound by the time the first instance is made.
        RenderLibsLoader.load();
    }

    public BaseCameraController() {
        super(nativeCreate(), "BaseCameraController");
    }

    private static native long nativeCreate();

    public native float getYaw();

    public native void setYaw(float yaw);

    public native float getPitch();

    public native void setPitch(float pitch);

    public native float getRoll();

    public native void setRoll(float roll);

    public native float getFov();

    public native void setFov(float fov);

    public native float getDistance();

    public native void setDistance(float distance);

    public native void setXScale(float xScale);

    public native void setYScale(float yScale);

    public native void setAspect(float aspect);

    public native void setCameraProjectionType(int projectionType);

    public native void setTransitionCameraProjectionType(int projectionType);

    public native double getTransitionCameraProjectAlpha();

    public native void setTransitionCameraProjectAlpha(double alpha);

    public native void setControlMethod(int controlMethod);

    public native void enableInnerDirectional(boolean enable);

    public native void moveHorizontal(float delta);

    public native void moveVertical(float delta);
}
