/*
 * Wraps each base-player callback in a Runnable and queues it through the owning view's post. The
 * listener therefore runs later, in posting order, rather than inside the player's call. The view
 * and the listener are fixed at construction.
 */
package com.melsatra.sdkmedia.player.video;

import com.melsatra.insta360.basemedia.ui.player.listener.IBasePlayerViewListener;
import com.melsatra.sdkmedia.player.listener.PlayerViewListener;

// Forwards player callbacks to the PlayerViewListener on the view's thread
public final class PlayerViewListenerAdapter implements IBasePlayerViewListener {

    public final InstaVideoPlayerView videoPlayerView;
    public final PlayerViewListener listener;

    public PlayerViewListenerAdapter(InstaVideoPlayerView instaVideoPlayerView, PlayerViewListener playerViewListener) {
        this.videoPlayerView = instaVideoPlayerView;
        this.listener = playerViewListener;
    }

    @Override
    public final void onFail(final int type, String msg, final String originMsg) {
        this.videoPlayerView.post(new Runnable() {
            @Override
            public final void run() {
                // Only the error type and originMsg reach the listener; the msg argument is not
                // passed on.
                PlayerViewListenerAdapter.this.listener.onFail(type, originMsg);
            }
        });
    }

    @Override
    public final void onLoadingFinish() {
        this.videoPlayerView.post(new Runnable() {
            @Override
            public final void run() {
                PlayerViewListenerAdapter.this.listener.onLoadingFinish();
            }
        });
    }

    @Override
    public final void onLoadingStatusChanged() {
        this.videoPlayerView.post(new Runnable() {
            @Override
            public final void run() {
                // The loading flag is read from the view's base player when the queued task runs,
                // not when the callback fired. Two quick changes can therefore both report
                // whatever state holds at that later moment.
                PlayerViewListenerAdapter.this.listener.onLoadingStatusChanged(PlayerViewListenerAdapter.this.videoPlayerView.basePlayerView.isLoading());
            }
        });
    }

    @Override
    public final void onFirstFrameRender() {
        this.videoPlayerView.post(new Runnable() {
            @Override
            public final void run() {
                PlayerViewListenerAdapter.this.listener.onFirstFrameRender();
            }
        });
    }
}
