/*
 * Java handle for a beauty filter configuration held in native code. It mirrors AEFilterConfig: a
 * mode and a level create the native handle, and the scale and the detector parameter are read and
 * written through private native methods.
 */
package com.melsatra.graphicpath.render.FilterConfig;

public class BeautyFilterConfig extends IFilterConfig {
    private static native long createNativeWrap(int mode, int level);

    public BeautyFilterConfig(int _mode, int _level) {
        super(createNativeWrap(_mode, _level), "BeautyFilter");
    }

    private native void nativeSetScale(int scale);

    public void setScale(int scale) {
        nativeSetScale(scale);
    }

    private native int nativeGetScale();

    public int getScale() {
        return nativeGetScale();
    }

    private native void nativeSetDetectorParam(BeautyFilterDetectorParam param);

    public void setDetectorParam(BeautyFilterDetectorParam param) {
        nativeSetDetectorParam(param);
    }

    private native long nativeGetDetectorParam();

    public BeautyFilterDetectorParam getDetectorParam() {
        // A new BeautyFilterDetectorParam wrapper is built on every call around the handle that
        // native code returns, so repeated calls do not return the same Java object.
        long nativeRef = nativeGetDetectorParam();
        return new BeautyFilterDetectorParam(nativeRef, "BeautyFilterDetectorParam");
    }
};
