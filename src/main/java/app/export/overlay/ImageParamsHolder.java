/*
 * Holds one IImageParams reference, set at construction and never replaced.
 */
package app.export.overlay;

import com.melsatra.insta360.basemedia.ui.player.image.IImageParams;

public final class ImageParamsHolder {
    public final IImageParams params;

    public ImageParamsHolder(IImageParams params) {
        this.params = params;
    }
}
