/*
 * Callbacks for touch gestures and for the fling and zoom animations that follow them. An
 * implementer overrides only the ones it needs.
 */
package com.melsatra.insta360.basemedia.ui.player.listener;

import android.view.MotionEvent;

/**
 * Touch gestures on a player view; every callback has an empty default.
 */
public interface IGestureListener {

    /**
     * The three boolean callbacks (down, tap, double tap) answer false unless overridden. The void
     * ones do nothing.
     */
    default boolean onDown(MotionEvent event) {
        return false;
    }

    default boolean onTap(MotionEvent event) {
        return false;
    }

    default boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    default void onUp() {
    }

    default void onLongPress(MotionEvent event) {
    }

    default void onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
    }

    default void onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
    }

    default void onFlingAnimation() {
    }

    default void onFlingAnimationEnd() {
    }

    default void onZoom() {
    }

    default void onZoomAnimation() {
    }

    default void onZoomAnimationEnd() {
    }

    default void onActionFinish() {
    }
}
