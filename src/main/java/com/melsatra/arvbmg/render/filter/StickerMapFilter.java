/*
 * Wraps a native sticker filter: the constructor creates its own native handle, and
 * logoStickerSetup passes a texture path and a float width and height to native setup.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class StickerMapFilter extends BMGFilterObject {

    private static native long nativeCreateStickerMapWrap();

    public StickerMapFilter(RenderLifecycle renderLifecycle) {
        super(nativeCreateStickerMapWrap(), "StickerMapFilter", renderLifecycle);
    }

    private native boolean nativeStickerMapSetup(String texturePath, float width, float height);

    //贴纸模式读图
    public void logoStickerSetup(String texturePath, float width, float height) {
        // The native call returns a boolean, which this method does not pass on to its callers.
        nativeStickerMapSetup(texturePath, width, height);
    }

}
