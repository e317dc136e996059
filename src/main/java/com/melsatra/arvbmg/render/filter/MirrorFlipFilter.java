/*
 * Wraps a native filter with no tunable parameters, creating its native handle in the constructor
 * and registering it under a fixed name.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class MirrorFlipFilter extends BMGFilterObject {

    private static native long nativeCreateWrap();

    public MirrorFlipFilter(RenderLifecycle renderLifecycle) {
        super(nativeCreateWrap(), "MirrorFlipFilter", renderLifecycle);
    }

}
