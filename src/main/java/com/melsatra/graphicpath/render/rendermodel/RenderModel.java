package com.melsatra.graphicpath.render.rendermodel;

import com.melsatra.graphicpath.lifecycle.FreeNativeOnDeinit;
import com.melsatra.graphicpath.lifecycle.RenderLifecycle;
import com.melsatra.graphicpath.lifecycle.RenderLifecycleNativeObserverAdapter;
import com.melsatra.graphicpath.render.RenderLibsLoader;

/**
 * A media's 3D model in the native render engine (sphere, plane...), living in a render
 * lifecycle.
 */
public class RenderModel extends RenderLifecycleNativeObserverAdapter {

    static {
        // Loads the native libraries before the first RenderModel exists, so the native side
        // behind the handle can be reached.
        RenderLibsLoader.load();
    }

    protected RenderModel(long addrNativeWrapped, RenderLifecycle lifecycle) {
        // FreeNativeOnDeinit.YES hands the native release to the lifecycle's deinit, not only to
        // free() or collection.
        super(addrNativeWrapped, "RenderModel", lifecycle, FreeNativeOnDeinit.YES);
    }
}
