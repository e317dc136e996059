/*
 * Wraps a native cartoon-style filter. The static native factory returns a handle, which
 * FilterObject takes along with the render lifecycle, and both setters forward their arguments
 * unchanged to that native object.
 */
package com.melsatra.graphicpath.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class CartoonFilter extends FilterObject {

    public CartoonFilter(RenderLifecycle renderLifecycle) {
        // Default creation arguments are 2, 0 and 0.
        this(renderLifecycle, 2, 0, 0);
    }

    public CartoonFilter(RenderLifecycle renderLifecycle, int freeNativeOnDeinit, int whoConstruct, int whoInitialize) {
        super(createNativeWrap2(freeNativeOnDeinit, whoConstruct, whoInitialize), "CartoonFilter", renderLifecycle);
    }

    private static native long createNativeWrap2(int freeNativeOnDeinit, int whoConstruct, int whoInitialize);

    private native void nativeSetCartoonSize(int width, int height);

    private native void nativeSetCopyMode(int type);

    public void setCartoonSize(int width, int height) {
        nativeSetCartoonSize(width, height);
    }

    public void setCopyMode(int type) {
        nativeSetCopyMode(type);
    }

}
