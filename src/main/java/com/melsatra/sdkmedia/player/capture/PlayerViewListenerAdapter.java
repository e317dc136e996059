/*
 * Forwards failure and loading callbacks to a PlayerViewListener, posting each through the view so
 * the listener runs on its UI thread.
 */
package com.melsatra.sdkmedia.player.capture;

import com.melsatra.insta360.basemedia.ui.player.listener.IBasePlayerViewListener;
import com.melsatra.sdkmedia.player.listener.PlayerViewListener;

public final class PlayerViewListenerAdapter implements IBasePlayerViewListener {

    public final InstaCapturePlayerView playerView;
    public final PlayerViewListener listener;

    public PlayerViewListenerAdapter(InstaCapturePlayerView playerView, PlayerViewListener listener) {
        this.playerView = playerView;
        this.listener = listener;
    }

    @Override
    public final void onFail(int what, String why, String detailWhy) {
        // Only the code and detailWhy reach the listener; the short why text is dropped.
        playerView.post(() -> listener.onFail(what, detailWhy));
    }

    @Override
    public final void onLoadingFinish() {
        playerView.post(listener::onLoadingFinish);
    }

    @Override
    public final void onLoadingStatusChanged() {
        // The loading state is read when the posted task runs, not when the callback fired, so it
        // reflects the controller at that later moment.
        playerView.post(() -> listener.onLoadingStatusChanged(playerView.loadingController.isLoading()));
    }
}
