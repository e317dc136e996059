package com.melsatra.insta360.basemedia.ui.player.capture;

import com.melsatra.insta360.basemedia.model.FileType;

/**
 * Maps each FileType ordinal to a fixed switch case number, 1 to 5; other types keep 0.
 */
public abstract class FileTypeOrdinals {
    /**
     * Array length matches FileType.values(), so every ordinal has a slot.
     */
    public static final int[] $SwitchMap$com$melsatra$insta360$basemedia$model$FileType = new int[FileType.values().length];

    static {
        // Each entry sits in its own try so a constant missing at runtime leaves only its slot at
        // 0 instead of failing class load.
        try {
            $SwitchMap$com$melsatra$insta360$basemedia$model$FileType[FileType.VR360.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$insta360$basemedia$model$FileType[FileType.FISH_EYE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$insta360$basemedia$model$FileType[FileType.WIDE_ANGLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$insta360$basemedia$model$FileType[FileType.SPECIAL_SELFIE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$melsatra$insta360$basemedia$model$FileType[FileType.UNPANORAMA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
