/*
 * Connects zoom and gesture callbacks to an ImagePlayerView by reading and writing the view's
 * fields directly. Most callbacks forward to the view's gestureListener when one is set, and
 * return false when none is. Scroll, zoom and the two animation-start callbacks call
 * pauseAutoHide, which marks a gesture as running and cancels any pending message 1000. The
 * animation-end callbacks and onUp call scheduleHide, which posts message 1000 again after 100 ms.
 * ViewMessageHandler treats that message code as the end of a gesture.
 */
package com.melsatra.insta360.basemedia.ui.player.image;

import android.os.Handler;
import android.view.MotionEvent;

import app.media.preview.TransformFactory;
import app.zoom.MotionState;
import app.zoom.ZoomCallback;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;
import com.melsatra.insta360.basemedia.ui.player.listener.IGestureListener;

public final class GestureHandler implements ZoomCallback {
    public final ImagePlayerView view;

    public GestureHandler(ImagePlayerView imagePlayerView) {
        this.view = imagePlayerView;
    }

    /**
     * Returns false, queuing nothing, when the view has no actionHandler or no gesture is running.
     * Removing message 1000 before posting it leaves at most one pending, so repeated calls
     * restart the 100 ms wait instead of stacking. onUp uses the return value to decide whether to
     * send onActionFinish itself.
     */
    public final boolean scheduleHide() {
        Handler handler = this.view.actionHandler;
        if (handler == null || !this.view.gestureInProgress) {
            return false;
        }
        handler.removeMessages(1000);
        this.view.actionHandler.sendEmptyMessageDelayed(1000, 100L);
        return true;
    }

    /**
     * A gesture is available only when the view is prepared, gestures are enabled, and at least
     * one of the horizontal or vertical axes is enabled.
     */
    @Override // app.zoom.ZoomCallback
    public final boolean isGestureAvailable() {
        boolean isPrepared = this.view.isPrepared();
        return isPrepared && 
       this.view.isGestureEnabled() &&
       ( this.view.isGestureHorizontalEnabled() ||  this.view.isGestureVerticalEnabled())
;
    }

    /**
     * Returning false when no listener is set leaves the double tap unconsumed.
     */
    @Override // app.zoom.ZoomCallback
    public final boolean onDoubleTap(MotionEvent e) {
        IGestureListener listener = this.view.gestureListener;
        if (listener != null) {
            return listener.onDoubleTap(e);
        }
        return false;
    }

    /**
     * The camera setup runs only when the view can handle gestures, but the listener's onDown is
     * called either way.
     */
    @Override // app.zoom.ZoomCallback
    public final boolean onDown(MotionEvent e) {
        if (this.view.canHandleGesture()) {
            ImagePlayerView view = this.view;
            // Brings the controller in line with the view's motion state before the camera pitch
            // is read.
            view.gestureController.syncMotionState(view.motionState);
            float pitch = this.view.gestureController.camera.getPitch();
            float roll = 0.0f;

            // Roll is fixed at 0, so only the pitch feeds the normalized angle tested below.
            float value = TransformFactory.normalizeAngle(pitch, roll);
            ImagePlayerView view2 = this.view;
            // Set when the angle lies outside (-PI/2, PI/2].
            view2.pitchOutOfRange = !((((double) value) > -1.5707963267948966 ? 1 : (((double) value) == -1.5707963267948966 ? 0 : -1)) > 0 && (((double) value) > 1.5707963267948966 ? 1 : (((double) value) == 1.5707963267948966 ? 0 : -1)) <= 0);
            MotionState motionState = view2.motionState;
            Constraint constraint = this.view.constraintProvider.getConstraint();
            int[] constraintRatio = this.view.constraintProvider.getConstraintRatio();
            int rotateDegree = this.view.getRotateDegree();
            ImagePlayerView view3 = this.view;
            // If the provider lacks either the constraint or the ratio, no adjusted constraint is
            // built.
            if (constraint == null || constraintRatio == null) {
                constraint = null;
            } else {
                // The FOV limits are rewritten on a clone rather than on the object the provider
                // returned, scaled for the current rotation degree and constraint ratio.
                Constraint clone = constraint.clone();
                clone.setMinFov(TransformFactory.adjustFov(constraint.getMinFov(), rotateDegree, constraintRatio));
                clone.setMaxFov(TransformFactory.adjustFov(constraint.getMaxFov(), rotateDegree, constraintRatio));
                constraint = clone;
            }
            IImageParams imageParams = view3.getImageParams();
            view3.getCameraTransform();
            view3.constraintProvider.getConstraintRatio();
            if (constraint != null && view3.motionState != null && imageParams != null) {
                imageParams.getFovInterpConfig();
            }
            motionState.getClass();
        }
        IGestureListener listener = this.view.gestureListener;
        if (listener != null) {
            return listener.onDown(e);
        }
        return false;
    }

    /**
     * Unlike scroll, a fling does not pause auto-hide; only its animation does.
     */
    @Override // app.zoom.ZoomCallback
    public final void onFling(MotionEvent firstDown, MotionEvent currentDown, float distanceX, float distanceY) {
        IGestureListener listener = this.view.gestureListener;
        if (listener != null) {
            listener.onFling(firstDown, currentDown, distanceX, distanceY);
        }
    }

    @Override // app.zoom.ZoomCallback
    public final void onFlingAnimation() {
        pauseAutoHide();
        IGestureListener listener = this.view.gestureListener;
        if (listener != null) {
            listener.onFlingAnimation();
        }
    }

    @Override // app.zoom.ZoomCallback
    public final void onFlingAnimationEnd() {
        scheduleHide();
        IGestureListener listener = this.view.gestureListener;
        if (listener != null) {
            listener.onFlingAnimationEnd();
        }
    }

    @Override // app.zoom.ZoomCallback
    public final void onLongPress(MotionEvent e) {
        IGestureListener listener = this.view.gestureListener;
        if (listener != null) {
            listener.onLongPress(e);
        }
    }

    @Override // app.zoom.ZoomCallback
    public final void onScroll(MotionEvent firstDown, MotionEvent currentDown, float distanceX, float distanceY) {
        pauseAutoHide();
        IGestureListener listener = this.view.gestureListener;
        if (listener != null) {
            listener.onScroll(firstDown, currentDown, distanceX, distanceY);
        }
    }

    /**
     * Always returns false and never notifies the listener.
     */
    @Override // app.zoom.ZoomCallback
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override // app.zoom.ZoomCallback
    public final boolean onTap(MotionEvent e) {
        IGestureListener listener = this.view.gestureListener;
        if (listener != null) {
            return listener.onTap(e);
        }
        return false;
    }

    /**
     * The listener's onActionFinish is sent here only if no end message was queued. That happens
     * when the view cannot handle the gesture, or when scheduleHide found no handler or no running
     * gesture. For example, with a null actionHandler the listener gets onUp and then
     * onActionFinish at once. Otherwise onActionFinish waits for the delayed message 1000.
     */
    @Override // app.zoom.ZoomCallback
    public final void onUp() {
        boolean inactive = true;
        if (this.view.canHandleGesture() && scheduleHide()) {
            inactive = false;
        }
        IGestureListener listener = this.view.gestureListener;
        if (listener != null) {
            listener.onUp();
        }
        if (inactive) {
            IGestureListener listener2 = this.view.gestureListener;
            if (listener2 != null) {
                listener2.onActionFinish();
            }
        }
    }

    @Override // app.zoom.ZoomCallback
    public final void onZoom() {
        pauseAutoHide();
        IGestureListener listener = this.view.gestureListener;
        if (listener != null) {
            listener.onZoom();
        }
    }

    @Override // app.zoom.ZoomCallback
    public final void onZoomAnimation() {
        pauseAutoHide();
        IGestureListener listener = this.view.gestureListener;
        if (listener != null) {
            listener.onZoomAnimation();
        }
    }

    @Override // app.zoom.ZoomCallback
    public final void onZoomAnimationEnd() {
        scheduleHide();
        IGestureListener listener = this.view.gestureListener;
        if (listener != null) {
            listener.onZoomAnimationEnd();
        }
    }

    /**
     * Sets the in-progress flag even when there is no handler. This lets a later scheduleHide post
     * the end message. Cancelling any queued 1000 keeps a gesture from being reported finished
     * while it is still going on.
     */
    public final void pauseAutoHide() {
        if (!this.view.gestureInProgress) {
            this.view.gestureInProgress = true;
        }
        Handler handler = this.view.actionHandler;
        if (handler != null) {
            handler.removeMessages(1000);
        }
    }
}
