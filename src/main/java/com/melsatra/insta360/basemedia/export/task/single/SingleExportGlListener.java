/*
 * Connects native GL filter callbacks to the single-export task. Only texture drawing does any
 * work: it forwards the texture info and caller type to task.drawToTexture and returns that
 * result. The create, destroy and parameter-update callbacks leave GL resources and filter state
 * untouched.
 */
package com.melsatra.insta360.basemedia.export.task.single;

import com.melsatra.arvbmg.render.filter.NativeGlListner;
import com.melsatra.graphicpath.render.filter.NativeGLFilter;

public final class SingleExportGlListener implements NativeGlListner {

    public final SingleExportTask task;

    public SingleExportGlListener(SingleExportTask task) {
        this.task = task;
    }

    @Override
    public void onCreateGlResource(CallerType type, Object initData) {
        CallerType beautyType = NativeGlListner.CallerType.BYTEDANCE_BEAUTY;
    }

    @Override
    public void onDestoryGlResource(CallerType type, Object destData) {
    }

    @Override
    public int onDrawToTexture(NativeGLFilter.TextureInfo[] textureInfo, CallerType callerType, Object data) {
        return task.drawToTexture(textureInfo, callerType);
    }

    @Override
    public void updateFilterParams(int id, Object filterBase, Object data) {
    }

}
