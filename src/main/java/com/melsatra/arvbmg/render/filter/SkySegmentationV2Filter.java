/*
 * Wraps a native filter with no tunable parameters, creating its native handle in the constructor
 * and registering it under a fixed name.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class SkySegmentationV2Filter extends BMGFilterObject {

    private static native long nativeCreateWrap();

    public SkySegmentationV2Filter(RenderLifecycle renderLifecycle) {
        super(nativeCreateWrap(), "SkySegmentationV2Filter", renderLifecycle);
    }

}
