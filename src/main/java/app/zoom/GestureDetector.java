/*
 * Turns raw touch events from one view into GestureListener callbacks for tap, double tap,
 * one-finger scroll, two-finger pinch, fling and up. onTouchEvent is the single entry point.
 * Pointer ids are kept in arrival order, and updateDownPosition re-anchors the scroll start or the
 * pinch baseline whenever a pointer joins or leaves. Scroll and pinch each wait for a 10-pixel
 * change before starting, then report every move. UP and CANCEL reset all state, recycle the
 * copied down event and the velocity tracker, and remove message 1 from the handler.
 */
package app.zoom;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

public final class GestureDetector {

    public static final long TAP_TIMEOUT;
    public static final long MIN_FLING_VELOCITY;
    public static final long MAX_FLING_VELOCITY;
    public static final long DOUBLE_TAP_TIMEOUT;

    // The long-press timeout is read but not stored.
    static {
        // All four values are read once when the class loads, and the two timeouts are in
        // milliseconds.
        TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
        ViewConfiguration.getLongPressTimeout();
        MIN_FLING_VELOCITY = ViewConfiguration.getMinimumFlingVelocity();
        MAX_FLING_VELOCITY = ViewConfiguration.getMaximumFlingVelocity();
        DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    }

    /**
     * Holds the ids of the pointers now down, in the order they landed, as Integer ids rather than
     * indices; only the first two take part in scroll and pinch.
     */
    public final ArrayList pointerIds;
    /**
     * Holds the first pointer's position at the previous scroll report or the last re-anchor, so
     * each onScroll distance is measured from the last report.
     */
    public final float[] downXY;
    /**
     * Holds the absolute X and Y distances between the two pointers and is set only by
     * updateDownPosition. onPinch always reports it as the old span, so a pinch is compared
     * against this baseline and not against the previous move.
     */
    public final float[] pinchSpan;
    public final GestureListener listener;
    public final TouchHandler handler;
    public MotionEvent downEvent;
    public VelocityTracker velocityTracker;
    public boolean scrolling;
    public boolean pinching;
    /**
     * Stays true from DOWN until a scroll or pinch begins or the gesture ends, and a tap is
     * reported only while it holds.
     */
    public boolean tapPending;
    /**
     * Never set true in this class; while it is set, MOVE events are ignored.
     */
    public boolean longPressFired;
    /**
     * Holds the down time of the last single-pointer DOWN, or 0 after a double tap so that a third
     * quick tap starts a new pair.
     */
    public long lastTapTime;
    /**
     * Pinch handling runs only while this is true, and it starts false.
     */
    public boolean scaleEnabled;

    public GestureDetector(GestureListener listener) {
        this.pointerIds = new ArrayList();
        this.downXY = new float[2];
        this.scrolling = false;
        this.pinchSpan = new float[2];
        this.pinching = false;
        this.tapPending = false;
        this.longPressFired = false;
        this.lastTapTime = 0L;
        this.scaleEnabled = false;
        this.listener = listener;
        this.handler = new TouchHandler(this, Looper.getMainLooper());
    }

    public final void onTouchEvent(MotionEvent event, View view) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);

        // Masking with 255 drops the pointer-index bits, leaving ACTION_DOWN 0, UP 1, MOVE 2,
        // CANCEL 3, POINTER_DOWN 5 and POINTER_UP 6.
        int action = event.getAction() & 255;

        switch (action) {
            case 0:
                this.tapPending = true;

                // The system reuses event objects, so a private copy is kept and the previous copy
                // is recycled first.
                if (this.downEvent != null) {
                    this.downEvent.recycle();
                }
                this.downEvent = MotionEvent.obtain(event);
                this.pointerIds.add(event.getPointerId(event.getActionIndex()));
                this.updateDownPosition(event);
                this.listener.onDown(event);

                MotionEvent downEv = this.downEvent;
                // A double tap is timed from down to down. With lastTapTime 1000, a down at 1250
                // and a 300 ms timeout, 250 ≤ 300 fires onDoubleTap and clears lastTapTime; a
                // longer gap just records the new down time.
                if (downEv.getPointerCount() == 1) {
                    long downTime = downEv.getDownTime();
                    long delta = downTime - this.lastTapTime;
                    if (delta > DOUBLE_TAP_TIMEOUT) {
                        this.lastTapTime = this.downEvent.getDownTime();
                    } else {
                        GestureListener listener = this.listener;
                        if (listener != null) {
                            listener.onDoubleTap(event);
                        }
                        this.lastTapTime = 0L;
                    }
                }
                // Keeps ancestor views from intercepting the gesture until UP or CANCEL.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case 1: {
                if (this.downEvent != null) {
                    // A tap needs the tap flag still set and the finger lifted within TAP_TIMEOUT
                    // of its down, and each tap of a double tap also lands here. Only a gesture
                    // that scrolled can fling.
                    if (this.tapPending && event.getEventTime() - this.downEvent.getDownTime() < TAP_TIMEOUT) {
                        this.listener.onTap(event);
                    } else if (this.scrolling) {
                        VelocityTracker vt = this.velocityTracker;
                        int pid = event.getPointerId(0);
                        // Velocity is in pixels per second, capped at MAX_FLING_VELOCITY and read
                        // for the first pointer of the UP event; a fling needs either axis above
                        // the minimum.
                        vt.computeCurrentVelocity(1000, MAX_FLING_VELOCITY);
                        float vy = vt.getYVelocity(pid);
                        float vx = vt.getXVelocity(pid);
                        if (Math.abs(vy) > (float) MIN_FLING_VELOCITY || Math.abs(vx) > (float) MIN_FLING_VELOCITY) {
                            GestureListener listener = this.listener;
                            if (listener != null) {
                                listener.onFling(this.downEvent, event, vx, vy);
                            }
                        }
                    }

                    // onUp follows any tap or fling callback whenever a down was recorded.
                    this.listener.onUp();
                }

                view.getParent().requestDisallowInterceptTouchEvent(false);
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                if (this.downEvent != null) {
                    this.downEvent.recycle();
                    this.downEvent = null;
                }
                this.handler.removeMessages(1);
                this.pointerIds.clear();
                this.scrolling = false;
                this.longPressFired = false;
                this.pinching = false;
                this.tapPending = false;
                break;
            }

            case 2: {
                if (this.longPressFired) {
                    return;
                }
                if (this.pointerIds.size() != 1) {
                    if (this.pointerIds.size() != 2) {
                        return;
                    }
                    if (!this.scaleEnabled) {
                        return;
                    }
                    // findPointerIndex returns -1 when a tracked id is absent from this event,
                    // which ends the move early.
                    int idx0 = event.findPointerIndex((Integer) this.pointerIds.get(0));
                    int idx1 = event.findPointerIndex((Integer) this.pointerIds.get(1));
                    if (idx0 < 0 || idx1 < 0) {
                        return;
                    }
                    float span0 = Math.abs(event.getX(idx0) - event.getX(idx1));
                    float span1 = Math.abs(event.getY(idx0) - event.getY(idx1));
                    // The pinch starts once either span axis differs from the baseline by 10
                    // pixels or more; for example, a baseline of (200, 50) and a current span of
                    // (205, 62) start it because Y changed by 12.
                    if (!this.pinching && Math.abs(span0 - this.pinchSpan[0]) < 10.0f && Math.abs(span1 - this.pinchSpan[1]) < 10.0f) {
                        return;
                    }
                    if (!this.pinching) {
                        // Starting a pinch cancels tap detection and message 1, and passes the
                        // current positions of both pointers.
                        this.pinching = true;
                        this.tapPending = false;
                        this.handler.removeMessages(1);
                        this.listener.onPinchStart(new float[]{event.getX(idx0), event.getY(idx0)}, new float[]{event.getX(idx1), event.getY(idx1)});
                    }
                    this.listener.onPinch(this.pinchSpan[0], this.pinchSpan[1], span0, span1);
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    return;
                }

                int idx = event.findPointerIndex((Integer) this.pointerIds.get(0));
                if (idx < 0) {
                    return;
                }
                // pinching is cleared only by UP, CANCEL or a new two-pointer baseline, so a
                // finger left on the screen after a pinch does not scroll.
                if (this.pinching) {
                    return;
                }

                // Distances are the previous position minus the current one, so they are positive
                // when the finger moves left or up.
                float distX = this.downXY[0] - event.getX(idx);
                float distY = this.downXY[1] - event.getY(idx);
                // A scroll starts when either axis moves 10 pixels or more. From (100, 100), a
                // move to (95, 92) is ignored, while a move to (100, 85) starts a scroll with
                // distances (0, 15).
                if (!this.scrolling && Math.abs(distX) < 10.0f && Math.abs(distY) < 10.0f) {
                    return;
                }
                if (!this.scrolling) {
                    this.scrolling = true;
                    this.tapPending = false;
                    this.handler.removeMessages(1);
                }
                // Re-anchoring on each report makes later distances incremental.
                this.downXY[0] = event.getX(idx);
                this.downXY[1] = event.getY(idx);
                boolean consumed = this.listener.onScroll(event, distX, distY);
                // The listener's return value decides whether the parent may intercept.
                view.getParent().requestDisallowInterceptTouchEvent(consumed);
                return;
            }

            // Does the same cleanup as UP but makes no tap, fling or up callbacks.
            case 3: {
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                if (this.downEvent != null) {
                    this.downEvent.recycle();
                    this.downEvent = null;
                }
                this.handler.removeMessages(1);
                this.pointerIds.clear();
                this.scrolling = false;
                this.longPressFired = false;
                this.pinching = false;
                this.tapPending = false;
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }

            case 5:
                this.pointerIds.add(event.getPointerId(event.getActionIndex()));
                this.updateDownPosition(event);
                break;

            case 6:
                // Integer.valueOf makes this remove the id object; an int argument would remove by
                // list index instead.
                this.pointerIds.remove(Integer.valueOf(event.getPointerId(event.getActionIndex())));
                this.updateDownPosition(event);
                break;

            default:
                break;
        }
    }

    /**
     * Re-anchors after the set of tracked pointers changes. One pointer resets the scroll start
     * and scrolling, two pointers reset the pinch baseline and pinching, and any other count
     * changes nothing. On POINTER_UP the lifting pointer is already out of the list, so the
     * remaining pointer is read.
     */
    public final void updateDownPosition(MotionEvent event) {
        if (this.pointerIds.size() == 1) {
            int idx = event.findPointerIndex((Integer) this.pointerIds.get(0));
            // Positions are taken only when the id is present in the event, but the flags are
            // reset either way.
            if (idx > -1) {
                this.downXY[0] = event.getX(idx);
                this.downXY[1] = event.getY(idx);
            }
            this.scrolling = false;
        } else if (this.pointerIds.size() == 2) {
            int idx0 = event.findPointerIndex((Integer) this.pointerIds.get(0));
            int idx1 = event.findPointerIndex((Integer) this.pointerIds.get(1));
            if (idx0 > -1 && idx1 > -1) {
                this.pinchSpan[0] = Math.abs(event.getX(idx0) - event.getX(idx1));
                this.pinchSpan[1] = Math.abs(event.getY(idx0) - event.getY(idx1));
            }
            this.pinching = false;
        }
    }
}
