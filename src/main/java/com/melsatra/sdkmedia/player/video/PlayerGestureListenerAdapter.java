/*
 * Bridges gesture callbacks from the base player to the SDK's PlayerGestureListener, printing each
 * callback's name to standard output. Unlike the other adapters, nothing is posted, so the
 * listener runs on whatever thread delivers the gesture. Most callbacks forward straight to the
 * listener. Action finish goes to the owning view instead, and fling falls back to the interface's
 * default.
 */
package com.melsatra.sdkmedia.player.video;

import android.view.MotionEvent;

import com.melsatra.insta360.basemedia.ui.player.listener.IGestureListener;
import com.melsatra.sdkmedia.player.listener.PlayerGestureListener;

public final class PlayerGestureListenerAdapter implements IGestureListener {

    public final InstaVideoPlayerView videoPlayerView;
    public final PlayerGestureListener listener;

    public PlayerGestureListenerAdapter(InstaVideoPlayerView instaVideoPlayerView, PlayerGestureListener playerGestureListener) {
        this.videoPlayerView = instaVideoPlayerView;
        this.listener = playerGestureListener;
    }

    @Override
    public final void onActionFinish() {
        // Notifies the owning view rather than the listener; the log line comes after the view
        // call, while every other callback logs first.
        this.videoPlayerView.onGestureActionFinish();
        System.out.println("onActionFinish");
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        System.out.println("onDown");
        // The listener's boolean is returned unchanged, so it decides whether the down event
        // counts as handled; onTap works the same way.
        return this.listener.onDown(motionEvent);
    }

    @Override
    public final void onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        System.out.println("onFling");
        // The listener is not told about the fling itself, only about the fling animation
        // callbacks that follow.
        IGestureListener.super.onFling(motionEvent, motionEvent2, velocityX, velocityY);
    }

    @Override
    public final void onFlingAnimation() {
        System.out.println("onFlingAnimation");
        this.listener.onFlingAnimation();
    }

    @Override
    public final void onFlingAnimationEnd() {
        System.out.println("onFlingAnimationEnd");
        this.listener.onFlingAnimationEnd();
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        System.out.println("onLongPress");
        this.listener.onLongPress(motionEvent);
    }

    @Override
    public final void onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        System.out.println("onScroll");
        // Both motion events and the scroll distances are dropped; the listener only learns that a
        // scroll happened.
        this.listener.onScroll();
    }

    @Override
    public final boolean onTap(MotionEvent motionEvent) {
        System.out.println("onTap");
        return this.listener.onTap(motionEvent);
    }

    @Override
    public final void onUp() {
        System.out.println("onUp");
        this.listener.onUp();
    }

    @Override
    public final void onZoom() {
        System.out.println("onZoom");
        this.listener.onZoom();
    }

    @Override
    public final void onZoomAnimation() {
        System.out.println("onZoomAnimation");
        this.listener.onZoomAnimation();
    }

    @Override
    public final void onZoomAnimationEnd() {
        System.out.println("onZoomAnimationEnd");
        this.listener.onZoomAnimationEnd();
    }
}
