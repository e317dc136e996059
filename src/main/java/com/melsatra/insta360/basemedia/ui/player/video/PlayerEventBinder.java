/*
 * Implements the renderer's player event callback and keeps a reference to the VideoPlayerView it
 * serves.
 */
package com.melsatra.insta360.basemedia.ui.player.video;

import app.render.clip.PlayerEventCallback;

/**
 * {@link PlayerEventCallback} 实现
 */
public final class PlayerEventBinder implements PlayerEventCallback {

    public final VideoPlayerView playerView;

    public PlayerEventBinder(VideoPlayerView playerView) {
        this.playerView = playerView;
    }
}
