/*
 * Wraps a native brightness filter: the constructor gets a native handle and passes it to the
 * superclass with a fixed name, and setBrightness forwards its float unchanged.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class ImageBrightnessFilter extends BMGFilterObject {

    private static native long createNativeWrap();

    public ImageBrightnessFilter(RenderLifecycle renderLifecycle) {
        super(createNativeWrap(), "ImageBrightnessFilter", renderLifecycle);
    }

    private native void nativeSetBrightness(float brightness);
    public void setBrightness(float value) {
        nativeSetBrightness(value);
    }

}
