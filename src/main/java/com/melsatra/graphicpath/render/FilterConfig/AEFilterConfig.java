/*
 * Java handle for an AE filter configuration held in native code. The constructor gets a handle
 * from native code using a mode and a level, and every accessor forwards to a private native
 * method on that handle.
 */
package com.melsatra.graphicpath.render.FilterConfig;

public class AEFilterConfig extends IFilterConfig {
    private static native long createNativeWrap(int mode, int level);

    public AEFilterConfig(int _mode, int _level) {
        super(createNativeWrap(_mode, _level), "AEFilter");
    }

    private native void nativeSetScale(int scale);

    public void setScale(int scale) {
        nativeSetScale(scale);
    }

    private native int nativeGetScale();

    public int getScale() {
        return nativeGetScale();
    }

    private native void nativeSetDetectorParam(AEFilterDetectorParam param);

    public void setDetectorParam(AEFilterDetectorParam param) {
        nativeSetDetectorParam(param);
    }

    private native long nativeGetDetectorParam();

    public AEFilterDetectorParam getDetectorParam() {
        // Each call wraps whatever handle native code returns in a new AEFilterDetectorParam, so
        // two calls give two distinct Java objects.
        long nativeRef = nativeGetDetectorParam();
        return new AEFilterDetectorParam(nativeRef, "AEFilterDetectorParam");
    }
};
