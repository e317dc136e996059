/*
 * Wraps a native saturation filter: the constructor creates the native handle and registers it by
 * name, and setSaturation passes its float directly to native code.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class ImageSaturationFilter extends BMGFilterObject {

    private static native long createNativeWrap();

    public ImageSaturationFilter(RenderLifecycle renderLifecycle) {
        super(createNativeWrap(), "ImageSaturationFilter", renderLifecycle);
    }

    private native void nativeSetSaturation(float saturation);
    public void setSaturation(float value) {
        nativeSetSaturation(value);
    }

}
