/*
 * A Marker implementation that keeps a reference to the player view and declares no methods of its
 * own.
 */
package com.melsatra.insta360.basemedia.ui.player.image;

import app.project.callback.Marker;

public final class PlayerViewCallback implements Marker {
    public final ImagePlayerView view;

    public PlayerViewCallback(ImagePlayerView view) {
        this.view = view;
    }
}
