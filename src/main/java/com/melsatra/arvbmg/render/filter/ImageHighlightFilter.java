/*
 * Wraps a native highlight filter: the constructor creates the native handle and registers it by
 * name, and setHighlights forwards its float without any checks.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class ImageHighlightFilter extends BMGFilterObject {

    private static native long createNativeWrap();

    public ImageHighlightFilter(RenderLifecycle renderLifecycle) {
        super(createNativeWrap(), "ImageHighlightFilter", renderLifecycle);
    }

    private native void nativeSetHighlights(float highlights);
    public void setHighlights(float value) {
        nativeSetHighlights(value);
    }

}
