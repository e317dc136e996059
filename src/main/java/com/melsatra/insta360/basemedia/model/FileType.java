package com.melsatra.insta360.basemedia.model;

/**
 * How a media file is laid out, which decides how it is played and exported.
 */
public enum FileType {
    VR360,
    FISH_EYE,
    WIDE_ANGLE,
    SPECIAL_SELFIE,
    /**
     * LocalWork plays only the first file of such a work when it has several.
     */
    UNPANORAMA,
    MP4
}
