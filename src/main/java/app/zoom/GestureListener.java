/*
 * Callbacks that a gesture detector drives for down, tap, double tap, scroll, pinch, fling and up.
 * onDoubleTap and onFling default to doing nothing, and the rest must be implemented.
 */
package app.zoom;

import android.view.MotionEvent;

public abstract interface GestureListener {
    void onDown(MotionEvent e);

    default void onDoubleTap(MotionEvent e) {
    }

    boolean onScroll(MotionEvent e1, float distanceX, float distanceY);

    void onPinchStart(float[] pointerDown, float[] pointerUp);

    void onPinch(float oldSpanX, float oldSpanY, float newSpanX, float newSpanY);

    default void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    }

    void onUp();

    void onTap(MotionEvent e);
}
