/*
 * Wraps a native cartoon LUT filter built from a LUT file path and a cartoon size and registered
 * as cartoon_lut_filter; frame time, camera controller, forced update and size changes go straight
 * to public native methods.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;
import com.melsatra.graphicpath.render.base.BaseCameraController;

public class CartoonLutFilter extends BMGFilterObject {

    public CartoonLutFilter(RenderLifecycle renderLifecycle, String lutFilePath, int cartoonWidth, int cartoonHeight) {
        super(createNativeWrap(lutFilePath, cartoonWidth, cartoonHeight), "cartoon_lut_filter", renderLifecycle);
    }

    private native static long createNativeWrap(String lutFilePath, int cartoonWidth, int cartoonHeight);

    public native void nativeSetRenderFramePtsMs(double renderFramePtsMs);

    public native void nativeSetBaseCameraController(BaseCameraController cameraController);

    public native void nativeEnableForceUpdate();

    public native void nativeSetCartoonSize(int width, int height);
}
