/*
 * Declares the two callbacks the detector drives: fling velocities per second, and scroll
 * distances as last minus current.
 */
package app.zoom;

import android.view.MotionEvent;

public abstract class GestureCallback {
    public abstract boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY);

    public abstract boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY);
}
