/*
 * Wraps one native filter that adjusts both highlights and shadows; the constructor creates the
 * native handle and registers it by name, and the two setters forward their floats independently,
 * so either may be set first.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class ImageHighlightShadowFilter extends BMGFilterObject {

    private static native long createNativeWrap();

    public ImageHighlightShadowFilter(RenderLifecycle renderLifecycle) {
        super(createNativeWrap(), "ImageHighlightShadowFilter", renderLifecycle);
    }

    private native void nativeSetHighlights(float highlights);
    public void setHighlights(float value) {
        nativeSetHighlights(value);
    }

    private native void nativeSetShadow(float shadow);
    public void setShadow(float value) {
        nativeSetShadow(value);
    }

}
