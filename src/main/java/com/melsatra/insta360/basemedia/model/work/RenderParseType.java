/*
 * Lists eight render parse kinds, the return type of getFileRenderParseType.
 */
package com.melsatra.insta360.basemedia.model.work;

public enum RenderParseType {

    PLANE,
    FISH_EYE,
    EQUIRECTANGULAR_PANO,
    DOUBLE_FISH_EYE_PANO,
    DOUBLE_HALF_FISH_EYE_PANO,
    CTBIN,
    CUBE_MAP,
    WIDE_ANGLE;

}
