/*
 * PlayerEventCallback that only stores its ImagePlayerView and adds no members of its own.
 */
package com.melsatra.insta360.basemedia.ui.player.image;

import app.render.clip.PlayerEventCallback;

public final class ImagePlayerViewHolder implements PlayerEventCallback {

    public final ImagePlayerView playerView;

    public ImagePlayerViewHolder(ImagePlayerView view) {
        playerView = view;
    }
}
