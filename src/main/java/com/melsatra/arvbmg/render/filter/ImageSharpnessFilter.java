/*
 * Wraps a native sharpness filter: the constructor creates the native handle and registers it by
 * name, and setSharpness forwards its float without any checks.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class ImageSharpnessFilter extends BMGFilterObject {

    private static native long createNativeWrap();

    public ImageSharpnessFilter(RenderLifecycle renderLifecycle) {
        super(createNativeWrap(), "ImageSharpnessFilter", renderLifecycle);
    }

    private native void nativeSetSharpness(float sharpness);
    public void setSharpness(float value) {
        nativeSetSharpness(value);
    }

}
