/*
 * Adapts base player view callbacks to a PlayerViewListener, reposting each one through the image
 * player view's post so the listener runs on that view's message queue instead of the calling
 * thread.
 */
package com.melsatra.sdkmedia.player.image;

import com.melsatra.insta360.basemedia.ui.player.listener.IBasePlayerViewListener;
import com.melsatra.sdkmedia.player.listener.PlayerViewListener;

public final class ImagePlayerViewListenerAdapter implements IBasePlayerViewListener {

    public final InstaImagePlayerView view;
    public final PlayerViewListener listener;

    public ImagePlayerViewListenerAdapter(InstaImagePlayerView playerView, PlayerViewListener listener) {
        this.view = playerView;
        this.listener = listener;
    }

    @Override
    public final void onFail(int errorCode, String s, String msg) {
        // The middle string argument is dropped; only the error code and the last message reach
        // the listener.
        view.post(() -> listener.onFail(errorCode, msg));
    }

    @Override
    public final void onFirstFrameRender() {
        view.post(listener::onFirstFrameRender);
    }

    @Override
    public final void onLoadingStatusChanged() {
        // Loading state is read inside the posted runnable, so it reflects the player when the
        // runnable runs, not when the event fired.
        view.post(() -> listener.onLoadingStatusChanged(view.playerView.isLoading()));
    }

    @Override
    public final void onLoadingFinish() {
        view.post(listener::onLoadingFinish);
    }
}
