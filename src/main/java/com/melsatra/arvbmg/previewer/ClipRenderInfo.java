package com.melsatra.arvbmg.previewer;

/**
 * What the effects engine needs to render one clip.
 */
public class ClipRenderInfo {

    /**
     * How stabilization is applied while rendering: on the image, or on the mesh vertices with a
     * dynamic (per-frame) stabilizer.
     */
    public enum StabilizingType {
        IMAGE,
        DYNAMIC_VERTEX
    }
}
