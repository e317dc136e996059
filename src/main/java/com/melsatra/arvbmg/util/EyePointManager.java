/*
 * Builds a native eye-point object from a Config holding an array of EyePoint entries and wraps
 * its handle in BMGNativeObjectRef. Lookups by ratio or by FOV are answered natively and return an
 * EyePoint carrying fov, distance, ratio and modelAlpha.
 */
package com.melsatra.arvbmg.util;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

@SuppressWarnings("unused")
public class EyePointManager extends BMGNativeObjectRef {
    /**
     * Refers to the same Config passed to the constructor; changing it later does not call
     * nativeCreate again.
     */
    public Config config = null;

    public EyePointManager(EyePointManager.Config config) {
        super(nativeCreate(config), "EyePointManager");
        this.config = config;
    }

    public EyePoint GetEyePointWithRatio(double ratio) {
        return nativeGetEyePointWithRatio(ratio);
    }

    public EyePoint GetEyePointWithFov(double fov) {
        return nativeGetEyePointWithFov(fov);
    }

    private static native long nativeCreate(Config config);

    private native EyePoint nativeGetEyePointWithRatio(double ratio);

    private native EyePoint nativeGetEyePointWithFov(double fov);


    public static class EyePoint {

        public double fov;

        public double distance;

        public double ratio;

        public double modelAlpha;

        public void setFov(double fov) {
            this.fov = fov;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setRatio(double ratio) {
            this.ratio = ratio;
        }

        public void setModelAlpha(double modelAlpha) {
            this.modelAlpha = modelAlpha;
        }
    }

    public static class Config {
        public EyePointManager.EyePoint[] eyePoints;
    }
}
