package com.melsatra.graphicpath.render.rendermodel;

/**
 * How a media is modelled for rendering (the render model type code) and which way the camera
 * faces in it by default.
 */
public class RenderModelType {
    private final int type;
    private final int defaultFacing;

    /**
     * A type given without a facing gets defaultFacing 0.
     */
    public RenderModelType(int type) {
        this(type, 0);
    }

    /**
     * Immutable once built. Neither code is checked against a known set here.
     */
    public RenderModelType(int type, int defaultFacing) {
        this.type = type;
        this.defaultFacing = defaultFacing;
    }

    public int getType() {
        return type;
    }

    public int getDefaultFacing() {
        return defaultFacing;
    }
}
