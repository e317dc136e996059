package com.melsatra.insta360.basemedia.ui.player.video;

import app.render.clip.HeadTrackerListener;

/**
 * Ties a head tracker to the video player view whose display orientation it follows.
 */
public final class VideoHeadTrackerListener implements HeadTrackerListener {

    /**
     * The view is fixed at construction; this listener never moves to another player view.
     */
    public final VideoPlayerView player;

    public VideoHeadTrackerListener(VideoPlayerView player) {
        this.player = player;
    }
}
