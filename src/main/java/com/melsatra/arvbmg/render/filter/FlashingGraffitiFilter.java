/*
 * Wraps a native filter with no tunable parameters, creating its native handle in the constructor
 * and passing it up under a fixed name.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class FlashingGraffitiFilter extends BMGFilterObject {

    private static native long nativeCreateWrap();

    public FlashingGraffitiFilter(RenderLifecycle renderLifecycle) {
        super(nativeCreateWrap(), "FlashingGraffitiFilter", renderLifecycle);
    }

}
