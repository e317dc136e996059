/*
 * Turns touch gestures on the photo view into renderer calls. A touch-down stops any scroller
 * animation still running, and a drag rotates the renderer by the distance moved, then asks for a
 * redraw.
 */
package com.tools.theta;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Dragging on the photo view turns the panorama.
 */
class GLPhotoGestureListener extends GestureDetector.SimpleOnGestureListener {

    /** Degrees turned per pixel dragged. */
    private static final float DEGREES_PER_PIXEL = 0.1f;
    private final GLPhotoView view;

    GLPhotoGestureListener(GLPhotoView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Stops the scroller at once, so the view does not keep turning under the finger.
        view.scroller.forceFinished(true);
        // Returning true on down is what makes the detector go on reporting the scroll.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Example: a 50 px scroll turns 5 degrees; the y distance is negated so the view follows
        // the finger's vertical direction.
        view.mRenderer.rotate(distanceX * DEGREES_PER_PIXEL, -distanceY * DEGREES_PER_PIXEL);
        view.requestRender();
        return true;
    }
}
