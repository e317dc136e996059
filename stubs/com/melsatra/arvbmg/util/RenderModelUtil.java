/*
 * Stand-in for the effects engine's render-model helper, which is not in this tree. The engine
 * builds a clip's native model tree (sphere, plane, stitch settings) from its ClipRenderInfo; with
 * no engine, building one fails at the native boundary, as the engine objects' own native calls do.
 * The model type is read from the clip info.
 */
package com.melsatra.arvbmg.util;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.graphicpath.lifecycle.RenderLifecycle;
import com.melsatra.graphicpath.render.rendermodel.RenderModel;
import com.melsatra.graphicpath.render.rendermodel.RenderModelType;

public final class RenderModelUtil {

    private RenderModelUtil() {
    }

    public static RenderModel createRootRenderModel(ClipRenderInfo clipRenderInfo, RenderLifecycle lifecycle) {
        throw new UnsatisfiedLinkError("native render engine is not available: cannot build the render model");
    }

    public static RenderModelType getRenderModelType(ClipRenderInfo clipRenderInfo) {
        return new RenderModelType(clipRenderInfo.getModelType());
    }
}
