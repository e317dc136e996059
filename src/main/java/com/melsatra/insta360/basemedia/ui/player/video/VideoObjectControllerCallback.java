/*
 * Gives the renderer the player view's object orientation states, but only when the request is
 * clipped; an unclipped request gets null. When the first state is present, its pitch, roll and
 * yaw in radians are logged for debugging.
 */
package com.melsatra.insta360.basemedia.ui.player.video;

import com.melsatra.arvbmg.Applets.PanoTransPlusAnimation;
import com.melsatra.arvbmg.previewer.BMGSessionRender;

/**
 * {@link BMGSessionRender.ObjectControllerCallback}
 */
public final class VideoObjectControllerCallback implements BMGSessionRender.ObjectControllerCallback {

    public final VideoPlayerView playerView;

    public VideoObjectControllerCallback(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final PanoTransPlusAnimation.ObjectState[] onGetObjectControllerState(boolean isClipped) {
        if (!isClipped) {
            return null;
        }
        // Only entry 0 is logged, and a null entry 0 skips logging rather than throwing.
        if (this.playerView.objectStates[0] != null) {
            StringBuilder builder = new StringBuilder();
            VideoPlayerView.logger.d(builder.append("PanoTransPlusAnimationonGetObjectControllerStatepitchRadians").append(this.playerView.objectStates[0].pitchRadians).append("rollRadians").append(this.playerView.objectStates[0].rollRadians).append("yawRadians").append(this.playerView.objectStates[0].yawRadians).toString());
        }

        // The view's own array is returned rather than a copy, so later changes to its entries
        // reach the renderer.
        return this.playerView.objectStates;
    }

}
