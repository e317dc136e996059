/*
 * Wraps a native contrast filter: the constructor creates the native handle and registers it by
 * name, and setContrast forwards its float without any checks.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class ImageContrastFilter extends BMGFilterObject {

    private static native long createNativeWrap();

    public ImageContrastFilter(RenderLifecycle renderLifecycle) {
        super(createNativeWrap(), "ImageContrastFilter", renderLifecycle);
    }

    private native void nativeSetContrast(float contrast);
    public void setContrast(float value) {
        nativeSetContrast(value);
    }

}
