package app.export.overlay;

import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

/**
 * Simple wrapper holding the current video parameters.
 */
public final class VideoParamsHolder {

    /**
     * The video parameters currently held.
     */
    public IVideoParams videoParams;

}
