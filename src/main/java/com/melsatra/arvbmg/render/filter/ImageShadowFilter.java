/*
 * Wraps a native shadow filter: the constructor creates the native handle and registers it by
 * name, and setShadows forwards its float without checks.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class ImageShadowFilter extends BMGFilterObject {

    private static native long createNativeWrap();

    public ImageShadowFilter(RenderLifecycle renderLifecycle) {
        super(createNativeWrap(), "ImageShadowFilter", renderLifecycle);
    }

    private native void nativeSetShadows(float shadows);
    public void setShadows(float value) {
        nativeSetShadows(value);
    }

}
