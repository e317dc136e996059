/*
 * Wraps a native tone filter: the constructor creates the native handle and registers it by name,
 * and setTone forwards its float without checks.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class ImageToneFilter extends BMGFilterObject {

    private static native long createNativeWrap();

    public ImageToneFilter(RenderLifecycle renderLifecycle) {
        super(createNativeWrap(), "ImageToneFilter", renderLifecycle);
    }

    private native void nativeSetTone(float tone);
    public void setTone(float value) {
        nativeSetTone(value);
    }

}
