/*
 * Bridges capture player callbacks to a PlayerViewListener. It reposts them through
 * playerView.post so the listener runs on the view's UI thread. Only the first rendered frame and
 * pipeline release are forwarded. The live check is answered from the camera manager's current
 * capture mode. The remaining callbacks are ignored.
 */
package com.melsatra.sdkmedia.player.capture;

import com.melsatra.insta360.basemedia.ui.player.listener.ICapturePlayerViewListener;
import com.melsatra.sdkcamera.camera.InstaCameraManager;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkmedia.player.listener.PlayerViewListener;

public final class CapturePlayerViewListenerAdapter implements ICapturePlayerViewListener {

    public final InstaCapturePlayerView playerView;
    public final PlayerViewListener listener;
    /**
     * True from construction until the first onFrameRender; nothing in this class sets it back, so
     * the first frame is reported at most once per adapter.
     */
    public boolean pendingFirstFrame;

    public CapturePlayerViewListenerAdapter(InstaCapturePlayerView playerView, PlayerViewListener listener) {
        this.playerView = playerView;
        this.listener = listener;
        pendingFirstFrame = true;
    }

    @Override
    public final void onFrameRender(double timestamp) {
        // Only the first rendered frame is reported
        if (pendingFirstFrame) {
            playerView.post(listener::onFirstFrameRender);
        }
        // Cleared on every frame, not just the first, so every later call skips the post.
        pendingFirstFrame = false;
    }

    @Override
    public final void onFirstFrameRender() {

    }

    @Override
    public final void onReleaseCameraPipeline() {
        playerView.post(() -> listener.onReleaseCameraPipeline());
    }

    @Override
    public final boolean isPanoLive() {
        // Queried from the camera manager singleton on each call, so the answer follows the
        // current capture mode rather than any state held here.
        return InstaCameraManager.getInstance().getCurrentCaptureMode() == CaptureMode.LIVE;
    }

    @Override
    public final void onReBuffer(int what, int extra) {

    }

    @Override
    public final void onFpsNotify(double fps) {

    }

    @Override
    public final void onUpdateHistogram(int[] histogram) {

    }

    @Override
    public final void onUpdateRotateDegree(int degree, boolean anticlockwise) {

    }

    @Override
    public final void onSkipNotKeyFrame() {

    }
}
