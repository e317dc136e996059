/*
 * Maps each render mode to its deprecated int code from PlayerParamsBuilder, read through
 * getNativeValue.
 */
package com.melsatra.sdkmedia.params;

public enum RenderModel {
    AUTO(PlayerParamsBuilder.RENDER_MODE_AUTO),
    PLANE_STITCH(PlayerParamsBuilder.RENDER_MODE_PLANE_STITCH);

    private int nativeValue;

    RenderModel(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    public int getNativeValue() {
        return nativeValue;
    }
}
