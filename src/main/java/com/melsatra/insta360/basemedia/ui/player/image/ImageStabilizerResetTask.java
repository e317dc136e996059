/*
 * Runnable that resets the view's stabilizer and reruns image stabilization when params exist,
 * then always refreshes the view.
 */
package com.melsatra.insta360.basemedia.ui.player.image;

import app.media.preview.StabilizerLoader;

public final class ImageStabilizerResetTask implements Runnable {

    public final ImagePlayerView playerView;

    public ImageStabilizerResetTask(ImagePlayerView view) {
        playerView = view;
    }

    @Override
    public final void run() {
        if (playerView.params != null) {
            playerView.params.resetStabilizer();
            // Progress goes to ImageProgressListener, which discards it.
            StabilizerLoader.stabilizeImage(playerView.params, new ImageProgressListener(), -1);
        }
        playerView.refreshView();
    }
}
