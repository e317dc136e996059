/*
 * Wraps a native exposure filter: the constructor creates the native handle and registers it by
 * name, and setExposure forwards its float without any checks.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class ImageExposureFilter extends BMGFilterObject {

    private static native long createNativeWrap();

    public ImageExposureFilter(RenderLifecycle renderLifecycle) {
        super(createNativeWrap(), "ImageExposureFilter", renderLifecycle);
    }

    private native void nativeSetExposure(float exposure);
    public void setExposure(float value) {
        nativeSetExposure(value);
    }

}
