/*
 * Turns one fling into per-frame scroll steps on its owning MotionState, driven by a 0-to-1
 * animator with cubic ease-out. Each update takes the eased progress gained since the previous
 * frame, scales it by the owner's static tuning values and invert flags, and adds it to
 * scrollOffset. cancel() stops any further steps.
 */
package app.zoom;

import android.animation.ValueAnimator;
import android.os.Looper;

public final class FlingAnimation implements ValueAnimator.AnimatorUpdateListener {

    public final MotionState owner;
    public boolean running;
    public float lastValue;
    public ValueAnimator animator;
    public float startX;
    public float startY;

    public FlingAnimation(MotionState session, float velocityX, float velocityY) {
        this.owner = session;
        this.running = true;
        this.lastValue = 0.0f;
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.startX = velocityX;
        this.startY = velocityY;
        float absX = Math.abs(velocityX);
        float absY = Math.abs(velocityY);
        long durationMillis;
        // Only the faster axis moves: the other start velocity is zeroed, and equal speeds take
        // the Y branch. Duration is half of base plus the truncated |velocity × factor|; for
        // example, a base of 400 and a scaled velocity of 600 give 500 ms. A negative result is
        // clamped to 0.
        if (absX > absY) {
            int baseDurationX = MotionState.flingBaseDurationX;
            durationMillis = (long) ((baseDurationX + Math.abs((int) (velocityX * MotionState.flingDurationFactor))) * 0.5f);
            this.animator.setDuration(durationMillis > 0L ? durationMillis : 0L);
            this.startY = 0.0f;
        } else {
            int baseDurationY = MotionState.flingBaseDurationY;
            durationMillis = (long) ((baseDurationY + Math.abs((int) (velocityY * MotionState.flingDurationFactor))) * 0.5f);
            this.animator.setDuration(durationMillis > 0L ? durationMillis : 0L);
            this.startX = 0.0f;
        }
        this.animator.setInterpolator(new EaseOutCubicInterpolator());
        this.animator.addUpdateListener(this);
    }

    public final void start() {
        this.lastValue = 0.0f;
        this.animator.start();
    }

    public final void cancel() {
        this.running = false;
        if (this.animator != null) {
            // Off the main thread the animator is left running, and clearing running is what stops
            // the steps.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                try {
                    this.animator.cancel();
                } catch (Exception e) {
                    // cancellation failures are ignored
                }
            }
        }
        this.animator = null;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (!this.running) {
            return;
        }

        float progress = (float) animation.getAnimatedValue();
        if (progress == 0.0f) {
            return;
        }

        // A rewound progress resets the baseline, so that frame adds no movement instead of a
        // backward step.
        if (this.lastValue > progress) {
            this.lastValue = progress;
        }

        // Summed over the whole fling, X moves start × friction / flingScale and Y moves half of
        // that.
        float deltaX = this.startX * MotionState.flingFriction * (progress - this.lastValue);
        float deltaY = (this.startY * MotionState.flingFriction * (progress - this.lastValue)) * 0.5f;

        MotionState s = this.owner;
        deltaX /= MotionState.flingScale;
        deltaY /= MotionState.flingScale;

        // lastDelta holds the step before inversion, and scrollOffset gets a new array rather than
        // an in-place change.
        s.lastDelta = new float[]{deltaX, deltaY};

        if (this.owner.invertX) {
            deltaX = -deltaX;
        }
        if (this.owner.invertY) {
            deltaY = -deltaY;
        }

        float[] o = this.owner.scrollOffset;
        this.owner.scrollOffset = new float[]{o[0] + deltaX, o[1] + deltaY};

        this.lastValue = progress;

        // Listener calls need the owner's tap or long-press flag to be set, and the end call comes
        // on the frame that reaches progress 1.
        if (this.owner.listener != null && (this.owner.tapPending || this.owner.longPressFired)) {
            this.owner.listener.onFlingAnimation();
            if (progress >= 1.0f) {
                this.owner.listener.onFlingAnimationEnd();
            }
        }
    }
}
