/*
 * Wraps a native ratio filter object: the constructor creates its native handle, and Feed, Filter
 * and ForceFillAll each pass one double straight to the matching native method on that handle.
 */
package com.melsatra.arvbmg.util;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class EyePointRatioFilter extends BMGNativeObjectRef {

    public EyePointRatioFilter() {
        super(nativeCreate(), "EyePointRatioFilter");
    }

    public void Feed(double ratio) {
        nativeFeed(ratio);
    }

    public double Filter(double ratio) {
        return nativeFilter(ratio);
    }

    public void ForceFillAll(double ratio) {
        nativeForceFillAll(ratio);
    }

    private static native long nativeCreate();
    private native void nativeFeed(double ratio);
    private native double nativeFilter(double ratio);
    private native void nativeForceFillAll(double ratio);
}
