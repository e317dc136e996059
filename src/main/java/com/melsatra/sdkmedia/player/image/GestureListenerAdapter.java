/*
 * Forwards each gesture callback from the base player's IGestureListener to a
 * PlayerGestureListener, passing the wrapped listener's results back for down and tap so that it
 * decides whether those events are consumed.
 */
package com.melsatra.sdkmedia.player.image;

import android.view.MotionEvent;

import com.melsatra.insta360.basemedia.ui.player.listener.IGestureListener;
import com.melsatra.sdkmedia.player.listener.PlayerGestureListener;

public final class GestureListenerAdapter implements IGestureListener {

    /**
     * Stored as given and dereferenced in every callback, so a null listener throws a
     * NullPointerException on the first gesture.
     */
    public final PlayerGestureListener listener;

    public GestureListenerAdapter(PlayerGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return listener.onDown(e);
    }

    @Override
    public final void onScroll(MotionEvent e1, MotionEvent e2, float xMove, float yMove) {
        // Both events and the x/y movement are dropped, so the wrapped listener learns only that a
        // scroll happened, not how far it went.
        listener.onScroll();
    }

    @Override
    public final boolean onTap(MotionEvent e) {
        return listener.onTap(e);
    }

    @Override
    public final void onUp() {
        listener.onUp();
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        listener.onLongPress(event);
    }

    @Override
    public final void onZoomAnimation() {
        listener.onZoomAnimation();
    }

    @Override
    public final void onZoomAnimationEnd() {
        listener.onZoomAnimationEnd();
    }

    @Override
    public final void onZoom() {
        listener.onZoom();
    }

    @Override
    public final void onFlingAnimation() {
        listener.onFlingAnimation();
    }

    @Override
    public final void onFlingAnimationEnd() {
        listener.onFlingAnimationEnd();
    }
}
