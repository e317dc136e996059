/*
 * Passes gesture callbacks one for one to a PlayerGestureListener on the calling thread, with no
 * reposting or state of its own. The boolean results of onDown and onTap are returned unchanged.
 * The scroll callback is the only one whose arguments are dropped.
 */
package com.melsatra.sdkmedia.player.capture;

import android.view.MotionEvent;

import com.melsatra.insta360.basemedia.ui.player.listener.IGestureListener;
import com.melsatra.sdkmedia.player.listener.PlayerGestureListener;

public final class GestureListenerAdapter implements IGestureListener {

    public final PlayerGestureListener gestureListener;

    public GestureListenerAdapter(PlayerGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // The listener's result is handed straight back to the gesture source.
        return gestureListener.onDown(event);
    }

    @Override
    public final void onFlingAnimation() {
        gestureListener.onFlingAnimation();
    }

    @Override
    public final void onFlingAnimationEnd() {
        gestureListener.onFlingAnimationEnd();
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        gestureListener.onLongPress(event);
    }

    @Override
    public final void onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        // Both motion events and the scroll distances are discarded; the listener only learns that
        // a scroll happened.
        gestureListener.onScroll();
    }

    @Override
    public final boolean onTap(MotionEvent event) {
        return gestureListener.onTap(event);
    }

    @Override
    public final void onUp() {
        gestureListener.onUp();
    }

    @Override
    public final void onZoom() {
        gestureListener.onZoom();
    }

    @Override
    public final void onZoomAnimation() {
        gestureListener.onZoomAnimation();
    }

    @Override
    public final void onZoomAnimationEnd() {
        gestureListener.onZoomAnimationEnd();
    }
}
