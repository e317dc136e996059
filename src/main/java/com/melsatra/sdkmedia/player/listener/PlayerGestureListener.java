package com.melsatra.sdkmedia.player.listener;

import android.view.MotionEvent;

/**
 * Touch gestures on an SDK player view; every callback has an empty default, so an implementer
 * overrides only the gestures it cares about.
 */
public interface PlayerGestureListener {

    /**
     * The boolean callbacks default to false, so an implementer that leaves them out answers false
     * for every down and tap.
     */
    default boolean onDown(MotionEvent event) {
        return false;
    }

    default boolean onTap(MotionEvent event) {
        return false;
    }

    default void onUp() {
    }

    default void onLongPress(MotionEvent event) {
    }

    default void onScroll() {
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
}
