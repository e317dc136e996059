/*
 * Animates a camera's field of view and distance from their current values to target values over
 * 250 ms with a decelerating curve, writing each step into the shared MotionState. The constructor
 * reads the start values from the state's transform provider. If the provider or its transform is
 * null, no animator is built and start() does nothing. Each update writes only the enabled values
 * and notifies the callback. At full progress it cancels itself and then reports the end.
 */
package app.zoom;

import android.animation.ValueAnimator;
import android.os.Looper;
import android.view.animation.DecelerateInterpolator;

import com.melsatra.graphicpath.render.engine.Transform;

public final class ZoomAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final MotionState state;
    public ValueAnimator animator;
    public float startFov;
    public float startDistance;
    public float deltaFov;
    public float deltaDistance;
    /**
     * Cleared by cancel(), after which any further update callback is ignored.
     */
    public boolean active;

    public ZoomAnimator(MotionState state, float targetFov, float targetDistance) {
        this.state = state;
        this.active = true;
        TransformProvider tp = state.transformProvider;
        if (tp == null) {
            return;
        }
        Transform t = tp.getTransform();
        if (t == null) {
            return;
        }

        // The animator runs 0 to 1 as a fraction. For example, startFov 60 and targetFov 45 give
        // deltaFov -15, so at fraction 0.5 the field of view is -15 * 0.5 + 60 = 52.5.
        animator = ValueAnimator.ofFloat(0f, 1f);
        startFov = t.getFov();
        startDistance = t.getDistance();
        deltaFov = targetFov - startFov;
        deltaDistance = targetDistance - startDistance;

        long duration;
        if (deltaFov != 0f) {
            duration = 250;
        } else {
            duration = 250;
        }
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(this);
    }

    public final void start() {
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (active) {
            float progress = ((Float) animation.getAnimatedValue()).floatValue();
            // Keeps the interpolated values inside the start-to-target span.
            float clamped = Math.min(1f, Math.max(0f, progress));
            float newFov = deltaFov * clamped + startFov;
            float newDistance = deltaDistance * clamped + startDistance;

            MotionState s = state;
            if (s.fovEnabled) {
                s.fov = newFov;
            }
            if (s.distanceEnabled) {
                s.distance = newDistance;
            }

            ZoomCallback cb = s.callback;
            if (cb != null && s.notifyEnabled) {
                cb.onZoomAnimation();
            }

            MotionState.log.d("onAnimationUpdate newFov:" + newFov + " newDistance:" + newDistance);

            // Cancels before the end notification, so the animator is already inactive when the
            // callback runs.
            if (clamped == 1f) {
                cancel();
                ZoomCallback cb2 = s.callback;
                if (cb2 != null && s.notifyEnabled) {
                    cb2.onZoomAnimationEnd();
                }
            }
        }
    }

    public final void cancel() {
        active = false;
        // Only calls ValueAnimator.cancel on the main thread. On other threads the reference is
        // dropped and the cleared flag stops later updates.
        if (animator != null && Looper.myLooper() == Looper.getMainLooper()) {
            try {
                animator.cancel();
            } catch (Exception e) {
            }
        }
        animator = null;
    }
}
