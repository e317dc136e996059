/*
 * Wraps a native filter that mirrors frames left-right and top-bottom; the constructor creates the
 * native handle, and each setter forwards its flag straight to native code.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class FilpLRTBFilter extends BMGFilterObject {

    private static native long nativeCreateWrap();

    public FilpLRTBFilter(RenderLifecycle renderLifecycle) {
        super(nativeCreateWrap(), "imageLRTBFilter", renderLifecycle);
    }

    private native void nativeSetFlipLR(boolean flip);

    public void setFlipLR(boolean value) {
        nativeSetFlipLR(value);
    }

    private native void nativeSetFlipTB(boolean flip);

    public void setFlipTB(boolean value) {
        nativeSetFlipTB(value);
    }

}
