package com.melsatra.arvbmg.fovInterpCurve;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.util.EyePointManager;

/**
 * The effects engine's curve between the camera's vertical field of view and distance and the
 * field of view the viewer sees, for one projection.
 */
public class FovInterpCurve extends BMGNativeObjectRef {

    /**
     * How the curve is shaped.
     */
    public static class FovInterpCurveConfig {
        public boolean deDistort;
    }

    private final FovInterpCurveConfig mFovInterpCurveConfig;

    public FovInterpCurve(FovInterpCurveConfig config) {
        // Creates the native curve from config first, then keeps the same config object.
        // getmFovInterpCurveConfig therefore returns what the curve was built with.
        this(nativeCreate(config), config);
    }

    /**
     * This is for subclasses that build their own native curve, as FovInterpCurveApei does, and
     * still need the config stored.
     */
    protected FovInterpCurve(long nativeHandle, FovInterpCurveConfig config) {
        super(nativeHandle, "FovInterpCurve");
        mFovInterpCurveConfig = config;
    }

    public FovInterpCurveConfig getmFovInterpCurveConfig() {
        // Returns the stored object itself, not a copy.
        return mFovInterpCurveConfig;
    }

    /**
     * The eye point (vertical field of view and distance, in radians and model units) that shows
     * the given real horizontal field of view.
     */
    public EyePointManager.EyePoint getCameraYFovRadWithRealXFovRad(double realXFovRad) {
        return nativeGetCameraYFovRadWithRealXFovRad(realXFovRad);
    }

    /**
     * The real horizontal field of view (radians) seen with a camera of yFov degrees at distance
     * on a screen of the given aspect ratio.
     */
    public static native double getInterpGetRealXFovRadWithYFovRad(float yFov, float distance, float aspect);

    private static native long nativeCreate(FovInterpCurveConfig config);

    private native EyePointManager.EyePoint nativeGetCameraYFovRadWithRealXFovRad(double realXFovRad);
}
