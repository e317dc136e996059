/*
 * Builds a table that maps five FileType constants' ordinals to case numbers 1 through 5, so
 * callers can switch on plain ints; any FileType not listed keeps 0.
 */
package com.melsatra.insta360.basemedia.ui.player.capture;

import com.melsatra.insta360.basemedia.model.FileType;

public abstract class FileTypeOrdinals {
    public static final int[] FILE_TYPE_CASES = new int[FileType.values().length];

    static {
        // Each assignment sits in its own try, so a constant missing from the runtime FileType
        // skips only its own entry.
        try {
            FILE_TYPE_CASES[FileType.VR360.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FILE_TYPE_CASES[FileType.FISH_EYE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FILE_TYPE_CASES[FileType.WIDE_ANGLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FILE_TYPE_CASES[FileType.SPECIAL_SELFIE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            FILE_TYPE_CASES[FileType.UNPANORAMA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
