package com.melsatra.insta360.basemedia.export.task.single.params.image;

import com.melsatra.insta360.basemedia.ui.player.image.IImageParams;

/**
 * Parameters of an image export: the image player's parameters plus the work's file the image is
 * made from and where the image goes.
 */
public interface IExportImageParams extends IImageParams {

    /**
     * The work's file the image is made from; ImageToImageTask copies it as is when it decodes as
     * a picture.
     */
    String getHighQualityUrl();

    /** The file the exported image is written to. */
    String getPath();

    /** Width and height of the exported image; 0 keeps the work's own size. */
    int getWidth();

    int getHeight();

    /** Whether an existing file at the path may be replaced. */
    boolean isOverrideExistFile();
}
