/*
 * Plugs into a native GL filter as its listener for the player view. The create, destroy and
 * parameter-update hooks do nothing, and drawing hands back a texture id taken from the inputs
 * instead of rendering anything.
 */
package com.melsatra.insta360.basemedia.ui.player.image;

import com.melsatra.arvbmg.render.filter.NativeGlListner;
import com.melsatra.graphicpath.render.filter.NativeGLFilter;

public final class NativeTextureListener implements NativeGlListner {
    public final ImagePlayerView view;

    public NativeTextureListener(ImagePlayerView imagePlayerView) {
        this.view = imagePlayerView;
    }

    @Override // com.melsatra.arvbmg.render.filter.NativeGlListner
    public final void onCreateGlResource(NativeGlListner.CallerType callerType, Object param) {
    }

    // Passes the first input texture through unchanged.
    @Override // com.melsatra.arvbmg.render.filter.NativeGlListner
    public final int onDrawToTexture(NativeGLFilter.TextureInfo[] textureInfoArr, NativeGlListner.CallerType callerType, Object param) {
        // A null or empty input array gives 0, which in OpenGL names no texture.
        if (textureInfoArr == null || textureInfoArr.length <= 0) {
            return 0;
        }
        NativeGLFilter.TextureInfo textureInfo = textureInfoArr[0];
        // Every input id is copied, but only the one at index 0 is returned.
        int[] iArr = new int[textureInfoArr.length];
        for (int i = 0; i < iArr.length; i++) {
            iArr[i] = textureInfoArr[i].id;
        }
        return iArr[0];
    }

    @Override // com.melsatra.arvbmg.render.filter.NativeGlListner
    public final void onDestoryGlResource(NativeGlListner.CallerType callerType, Object param) {
    }

    @Override // com.melsatra.arvbmg.render.filter.NativeGlListner
    public final void updateFilterParams(int filterCategory, Object paramType, Object param) {
    }
}
