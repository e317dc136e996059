/*
 * Runnable that keeps a reference to an ImagePlayerView yet does nothing when run.
 */
package com.melsatra.insta360.basemedia.ui.player.image;

public final class ImageNoOpRunnable implements Runnable {

    public final ImagePlayerView playerView;

    public ImageNoOpRunnable(ImagePlayerView view) {
        playerView = view;
    }

    @Override
    public final void run() {
    }
}
