/*
 * Wraps a native motion-blur filter created with a display priority, a scale and a switch that
 * disables a parallel thread. It has setters for copy mode and for a force-init flag.
 */
package com.melsatra.graphicpath.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class RealSmartMotionBlurFilter extends FilterObject {

    public RealSmartMotionBlurFilter(RenderLifecycle renderLifecycle) {
        // Unlike the other filters here, the short form passes 1 as freeNativeOnDeinit. Priority
        // and scale default to 1.0, and the parallel thread stays enabled.
        this(renderLifecycle, 1, 0, 0, 1.0f, 1.0f, false);
    }

    public RealSmartMotionBlurFilter(RenderLifecycle renderLifecycle, int freeNativeOnDeinit, int whoConstruct, int whoInitialize, float displayPriority, float scale, boolean disableParallelThread) {
        super(createNativeWrap(freeNativeOnDeinit, whoConstruct, whoInitialize, displayPriority, scale, disableParallelThread), "RealSmartMotionBlurFilter", renderLifecycle);
    }

    private static native long createNativeWrap(int freeNativeOnDeinit, int whoConstruct, int whoInitialize, float displayPriority, float scale, boolean disableParallelThread);

    private native void nativeSetCopyMode(int type);

    public void setCopyMode(int type) {
        nativeSetCopyMode(type);
    }

    private native void nativeSetForceInit(boolean forceInit);

    public void setForceInit(boolean forceInit) {
        nativeSetForceInit(forceInit);
    }

}
