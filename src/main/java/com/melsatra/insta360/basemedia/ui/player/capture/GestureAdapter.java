/*
 * Adapts zoom and touch callbacks for a CapturePlayerView. Most events are forwarded to the view's
 * gesture listener when one is set, while scroll and fling-animation steps also turn the panorama
 * camera. onDown records whether the current pitch is upside down, and the fallback roll update
 * reads that flag, so it uses whatever onDown last computed. Camera movement takes its offsets
 * from the view's shared motion state, not from the event arguments.
 */
package com.melsatra.insta360.basemedia.ui.player.capture;

import android.view.MotionEvent;

import com.melsatra.graphicpath.render.base.BaseCameraController;
import angle.AngleUtils;
import app.player.config.PlayerConfig;
import app.export.overlay.PanoCameraController;
import app.zoom.ZoomCallback;

public final class GestureAdapter implements ZoomCallback {

    public final CapturePlayerView view;

    public GestureAdapter(CapturePlayerView capturePlayerView) {
        this.view = capturePlayerView;
    }

    @Override
    public final void onUp() {
        if (view.gestureListener != null) {
            view.gestureListener.onUp();
        }
    }

    @Override
    public final void onFling(
            MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (view.gestureListener != null) {
            view.gestureListener.onFling(e1, e2, velocityX, velocityY);
        }
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Pitch is sampled only when the camera is ready; otherwise pitchOutOfRange keeps its
        // previous value.
        if (view.isCameraReady()) {
            float pitch = AngleUtils.normalizeAngle(view.panoController.cameraController.getPitch(), 0.0F);
            double pitchValue = pitch;
            // Pitch outside (-PI/2, PI/2] means the view is upside down
            view.pitchOutOfRange = !(pitchValue > -Math.PI / 2) || !(pitchValue <= Math.PI / 2);
            view.params.getZoomProvider();
        }
        // With no listener set, the down event is reported as not consumed.
        return view.gestureListener != null && view.gestureListener.onDown(e);
    }

    @Override
    public final void onFlingAnimation() {
        if (view.gestureListener != null) {
            view.gestureListener.onFlingAnimation();
        }
        // The camera is left alone when params are missing or report isSyncUpdateEuler; the
        // listener has already been notified above.
        if (view.params == null || view.params.isSyncUpdateEuler()) {
            return;
        }
        PanoCameraController controller = view.panoController;
        PlayerConfig config = controller.playerConfig;
        if (config != null) {
            BaseCameraController cameraController = controller.cameraController;
            // Main path: apply the configured control method, move by the stored deltas, then
            // return, so the roll update below runs only when the config or the camera controller
            // is null.
            if (cameraController != null) {
                cameraController.setControlMethod(config.getGestureControlMode().controlMethod);
                controller.cameraController.moveHorizontal(view.motionState.deltas[0]);
                controller.cameraController.moveVertical(view.motionState.deltas[1]);
                return;
            }
        }
        // Fallback uses the stored restore offsets and the upside-down flag set in onDown.
        controller.updateHorizontalVerticalRoll(
                view.motionState.restoreOffsets[0],
                view.motionState.restoreOffsets[1],
                view.pitchOutOfRange);
    }

    @Override
    public final void onFlingAnimationEnd() {
        if (view.gestureListener != null) {
            view.gestureListener.onFlingAnimationEnd();
        }
    }

    @Override
    public final boolean onDoubleTap(final MotionEvent e) {
        // Double taps are neither consumed nor forwarded.
        return false;
    }

    @Override
    public final void onLongPress(final MotionEvent e) {
        if (view.gestureListener != null) {
            view.gestureListener.onLongPress(e);
        }
    }

    @Override
    public final void onScroll(
            MotionEvent e1,
            MotionEvent e2,
            float distanceX,
            float distanceY) {
        if (view.gestureListener != null) {
            view.gestureListener.onScroll(e1, e2, distanceX, distanceY);
        }
        // Same camera update as onFlingAnimation; distanceX and distanceY reach only the listener,
        // while the camera moves by motionState.deltas.
        if (view.params == null || view.params.isSyncUpdateEuler()) {
            return;
        }
        PanoCameraController controller = view.panoController;
        PlayerConfig config = controller.playerConfig;
        if (config != null) {
            BaseCameraController cameraController = controller.cameraController;
            if (cameraController != null) {
                cameraController.setControlMethod(config.getGestureControlMode().controlMethod);
                controller.cameraController.moveHorizontal(view.motionState.deltas[0]);
                controller.cameraController.moveVertical(view.motionState.deltas[1]);
                return;
            }
        }
        controller.updateHorizontalVerticalRoll(
                view.motionState.restoreOffsets[0],
                view.motionState.restoreOffsets[1],
                view.pitchOutOfRange);
    }

    @Override
    public final void onZoom() {
        if (view.gestureListener != null) {
            view.gestureListener.onZoom();
        }
    }

    @Override
    public final void onZoomAnimation() {
        if (view.gestureListener != null) {
            view.gestureListener.onZoomAnimation();
        }
    }

    @Override
    public final void onZoomAnimationEnd() {
        if (view.gestureListener != null) {
            view.gestureListener.onZoomAnimationEnd();
        }
    }

    /**
     * Not consumed and not forwarded; onTap is the only tap method here that reaches the listener.
     */
    @Override
    public final boolean onSingleTapUp(final MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean shouldInterceptTouch() {
        return false;
    }

    @Override
    public final boolean onTap(final MotionEvent motionEvent) {
        return view.gestureListener != null && view.gestureListener.onTap(motionEvent);
    }
}
