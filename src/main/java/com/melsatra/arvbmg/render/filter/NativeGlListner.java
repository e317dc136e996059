/*
 * Declares the callbacks through which native GL work reaches Java code: creation and destruction
 * of GL resources, drawing textures with an int result, and filter parameter updates.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.render.filter.NativeGLFilter;

public interface NativeGlListner {

    /**
     * Passed to the resource and draw callbacks to tell the implementer which caller the call
     * concerns.
     */
    public enum CallerType {
        MEISHE,
        MEITU,
        BYTEDANCE_BEAUTY,
        OTHERS
    }

    public void onCreateGlResource(CallerType callerType, Object obj);
    public void onDestoryGlResource(CallerType callerType, Object obj);
    public int onDrawToTexture(NativeGLFilter.TextureInfo[] textureInfos, CallerType callerType, Object param);
    public void updateFilterParams(int filterCategory, Object paramType, Object param);

}
