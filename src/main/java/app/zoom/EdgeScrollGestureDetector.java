/*
 * Turns raw touch events into down, tap, double-tap, scroll, fling and two-finger callbacks, and
 * keeps a scroll going when the finger leaves the view's bounds. onTouchEvent averages the
 * pointers into a focus point, then branches on the masked action. Moves past the slop become
 * onScroll, the up event becomes a single tap or a fling, and a two-finger move goes to the zoom
 * callback's onPointerMove. A move outside the layout size sets the edge flags and factors that
 * tryFakeOnScroll reads to emit one synthetic scroll per call, and the up event clears them. Both
 * listener and callback are cast to MotionState, so they must be MotionState instances.
 */
package app.zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.FrameLayout;

import com.melsatra.insta360.basemedia.log.MediaLogger;

public final class EdgeScrollGestureDetector extends GestureDetectorBase {
    /**
     * Its width and height are the bounds for edge scrolling. While null, both limits are
     * Integer.MAX_VALUE, so only the top and left edges can trigger.
     */
    public FrameLayout.LayoutParams layoutParams;
    public final MediaLogger logger = MediaLogger.getLogger(EdgeScrollGestureDetector.class);
    /**
     * Set when a move lands above or below the bounds. It wins over horizontalEdgeScroll in
     * tryFakeOnScroll. Both flags are cleared on ACTION_UP.
     */
    public boolean verticalEdgeScroll = false;
    public boolean horizontalEdgeScroll = false;
    /**
     * Sign and size of the synthetic scroll. Left edge uses 1.0, right edge uses -1.0, and
     * vertical edges use a curve value. ACTION_UP resets it to 1.0.
     */
    public float edgeFactorX = 1.0f;
    public float edgeFactorY = 1.0f;

    public EdgeScrollGestureDetector(Context context, GestureCallback callback) {
        super(context, callback);
    }

    @Override
    public final void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    // Repeats a scroll step while the finger is held outside the view bounds.
    @Override
    public final void tryFakeOnScroll() {
        if (this.listener == null) {
            return;
        }
        if (this.verticalEdgeScroll) {
            float xFactor = this.edgeFactorX;
            // Shifts the factor by one toward the other sign, so 1.0 gives 0 (no sideways drift)
            // and -0.25 gives 0.75.
            float realXFactor = xFactor < 0.0f ? xFactor + 1.0f : xFactor - 1.0f;
            // Both event arguments are the stored down event, since no real move exists. For
            // example, edgeFactorY 0.5 gives distanceY -4.
            this.listener.onScroll(this.currentDownEvent, this.currentDownEvent, realXFactor * 8.0f, this.edgeFactorY * (-8.0f));
            this.logger.d("tryFakeOnScroll realXFactor: " + realXFactor + ", yFactor: " + this.edgeFactorY);
            return;
        }
        if (this.horizontalEdgeScroll) {
            // A left-edge factor of 1.0 gives distanceX 25, and a right-edge factor of -1.0 gives
            // -25, with no vertical part.
            this.listener.onScroll(this.currentDownEvent, this.currentDownEvent, this.edgeFactorX * 25.0f, 0.0f);
            this.logger.d("tryFakeOnScroll xFactor: " + this.edgeFactorX);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return false;
        }
        boolean handled = false;
        int action = ev.getAction();
        // Obtained lazily and recycled on ACTION_UP, so each gesture starts with empty velocity
        // history.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(ev);
        // Masks with ACTION_MASK. Value 6 is ACTION_POINTER_UP, whose lifting pointer is left out
        // of the focus average.
        int pointerUp = action & 255;
        boolean pointerUp2 = pointerUp == 6;
        int skipIndex = pointerUp2 ? ev.getActionIndex() : -1;
        // FLAG_IS_GENERATED_GESTURE. For such events both slop checks below use zero.
        boolean isGeneratedGesture = (ev.getFlags() & 8) != 0;
        float sumX = 0.0f;
        float sumY = 0.0f;
        int count = ev.getPointerCount();
        int i = 0;
        while (true) {
            if (i >= count) {
                break;
            }
            if (i == skipIndex) {
                i++;
            } else {
                sumX += ev.getX(i);
                sumY += ev.getY(i);
                i++;
            }
        }
        // Example: three pointers with one lifting averages over two. ACTION_POINTER_UP implies at
        // least two pointers, so div is never zero.
        int div = pointerUp2 ? count - 1 : count;
        float focusX = sumX / div;
        float focusY = sumY / div;
        switch (pointerUp) {
            // ACTION_DOWN.
            case 0:
                if (this.callback != null) {
                    boolean hadTapMessage = this.handler.hasMessages(3);
                    if (hadTapMessage) {
                        this.handler.removeMessages(3);
                    }
                    // currentDownEvent still holds the previous down here, because it is only
                    // replaced further below. onDoubleTap therefore receives the first tap's down
                    // event.
                    if (this.currentDownEvent != null && this.previousUpEvent != null && hadTapMessage && isConsideredDoubleTap(this.currentDownEvent, this.previousUpEvent, ev)) {
                        this.isDoubleTapping = true;
                        GestureCallback gestureCallback3 = this.callback;
                        MotionEvent motionEvent = this.currentDownEvent;
                        ZoomCallback zoomCallback = ((MotionState) gestureCallback3).zoomCallback;
                        boolean handled2 = zoomCallback != null ? zoomCallback.onDoubleTap(motionEvent) : false;
                        this.callback.getClass();
                        handled = handled2;
                    } else {
                        // No double tap, so message 3 is scheduled TAP_TIMEOUT later for the next
                        // down to test.
                        this.handler.sendEmptyMessageDelayed(3, TAP_TIMEOUT);
                    }
                }
                this.lastFocusX = focusX;
                this.downFocusX = focusX;
                this.lastFocusY = focusY;
                this.downFocusY = focusY;
                // The stored copy came from MotionEvent.obtain and is owned here, so it is
                // recycled before being replaced.
                MotionEvent motionEvent2 = this.currentDownEvent;
                if (motionEvent2 != null) {
                    motionEvent2.recycle();
                }
                this.currentDownEvent = MotionEvent.obtain(ev);
                this.isAlwaysInTapRegion = true;
                this.isStillDown = true;
                this.isGestureActive = true;
                this.deferConfirmSingleTap = false;
                // Message 2 is scheduled only when long press is enabled. Message 1 is always
                // scheduled, relative to the down time rather than the current time.
                if (this.isLongpressEnabled) {
                    this.handler.removeMessages(2);
                    this.handler.sendEmptyMessageAtTime(2, this.currentDownEvent.getDownTime() + SHOW_PRESS_TIMEOUT);
                }
                this.handler.sendEmptyMessageAtTime(1, this.currentDownEvent.getDownTime() + LONG_PRESS_TIMEOUT);
                MotionState downState = (MotionState) this.listener;
                MotionState.logger.d("onDown");
                // Cancelling the inertia animator stops motion left over from a previous fling
                // before the new gesture begins.
                downState.state = 1;
                InertiaAnimator inertiaAnimator = downState.inertiaAnimator;
                if (inertiaAnimator != null) {
                    inertiaAnimator.cancel();
                    downState.inertiaAnimator = null;
                }
                if (downState.listenerEnabled) {
                    ZoomCallback downCallback = downState.zoomCallback;
                    if (downCallback != null) {
                        handled |= downCallback.onDown(ev);
                    }
                }
                return handled;
            // ACTION_UP. Resetting the edge state makes tryFakeOnScroll emit nothing more.
            case 1:
                this.isGestureActive = false;
                this.edgeFactorX = 1.0f;
                this.edgeFactorY = 1.0f;
                this.horizontalEdgeScroll = false;
                this.verticalEdgeScroll = false;
                MotionEvent currentUpEvent = MotionEvent.obtain(ev);
                // Only one outcome is taken: double tap, deferred confirm, single tap if the
                // finger never left the tap region, otherwise a fling check.
                if (this.isDoubleTapping) {
                    this.callback.getClass();
                } else if (this.deferConfirmSingleTap) {
                    this.handler.removeMessages(3);
                    this.deferConfirmSingleTap = false;
                } else if (this.isAlwaysInTapRegion) {
                    GestureCallback gestureCallback4 = this.listener;
                    gestureCallback4.getClass();
                    MotionState.logger.d("onSingleTapUp");
                    ((MotionState) gestureCallback4).state = 3;
                    ZoomCallback zoomCallback2 = ((MotionState) gestureCallback4).zoomCallback;
                    boolean handled4 = ((MotionState) gestureCallback4).listenerEnabled && zoomCallback2 != null ? zoomCallback2.onSingleTapConfirmed(ev) : false;
                    handled = handled4 | false;
                } else {
                    VelocityTracker velocityTracker = this.velocityTracker;
                    int pointerId = ev.getPointerId(0);
                    // Velocities are in pixels per second and capped at maximumFlingVelocity. A
                    // fling needs either axis above minimumFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, this.maximumFlingVelocity);
                    float velocityY = velocityTracker.getYVelocity(pointerId);
                    float velocityX = velocityTracker.getXVelocity(pointerId);
                    if (Math.abs(velocityY) > this.minimumFlingVelocity || Math.abs(velocityX) > this.minimumFlingVelocity) {
                        boolean handled5 = this.listener.onFling(this.currentDownEvent, ev, velocityX, velocityY);
                        handled = handled5 | false;
                    }
                }
                // The up copy is kept as previousUpEvent for the next down's double-tap test.
                MotionEvent motionEvent3 = this.previousUpEvent;
                if (motionEvent3 != null) {
                    motionEvent3.recycle();
                }
                this.previousUpEvent = currentUpEvent;
                VelocityTracker velocityTracker2 = this.velocityTracker;
                if (velocityTracker2 != null) {
                    velocityTracker2.recycle();
                    this.velocityTracker = null;
                }
                this.isDoubleTapping = false;
                this.isMultiTouching = false;
                this.handler.removeMessages(1);
                this.handler.removeMessages(2);
                return handled;
            // ACTION_MOVE. Moves are ignored while deferConfirmSingleTap is set, unless
            // inLongPress is true.
            case 2:
                if (this.deferConfirmSingleTap && !this.inLongPress) {
                    return false;
                }
                // Distance is last minus current, so a finger moving right by 10 gives scrollX
                // -10.
                float scrollX = this.lastFocusX - focusX;
                float scrollY = this.lastFocusY - focusY;
                // The two-finger branch runs only on the first two-pointer move. It sets
                // isMultiTouching, so every later move uses the scroll path until ACTION_UP.
                if (ev.getPointerCount() != 2 || this.isMultiTouching) {
                    if (this.isDoubleTapping) {
                        this.callback.getClass();
                    } else if (this.isAlwaysInTapRegion) {
                        // Deltas are truncated to int before squaring. For example, 3.7 and 4.2
                        // become 3 and 4, giving 25 against doubleTapSlopSquare.
                        int deltaX = (int) (focusX - this.downFocusX);
                        int deltaY = (int) (focusY - this.downFocusY);
                        int distance = (deltaX * deltaX) + (deltaY * deltaY);
                        int slopSquare = isGeneratedGesture ? 0 : this.doubleTapSlopSquare;
                        boolean scrollHandled = false;
                        // Passing the slop starts the first scroll, leaves the tap region and
                        // cancels messages 1, 2 and 3.
                        if (distance > slopSquare) {
                            scrollHandled = this.listener.onScroll(this.currentDownEvent, ev, scrollX, scrollY);
                            this.lastFocusX = focusX;
                            this.lastFocusY = focusY;
                            this.isAlwaysInTapRegion = false;
                            this.handler.removeMessages(3);
                            this.handler.removeMessages(1);
                            this.handler.removeMessages(2);
                        }
                        GestureCallback gestureCallback5 = this.listener;
                        ZoomCallback zoomCallback3 = ((MotionState) gestureCallback5).zoomCallback;
                        // onMoveIgnored is called on every move inside the tap region, whether or
                        // not a scroll started.
                        boolean handled6 = zoomCallback3 != null ? zoomCallback3.onMoveIgnored() : false;
                        int slopSquare2 = isGeneratedGesture ? 0 : this.touchSlopSquare;
                        if (distance > slopSquare2) {
                            this.isStillDown = false;
                        }
                        if (scrollHandled) {
                            handled = true;
                        }
                        handled |= handled6;
                    } else if ((Math.abs(scrollX) >= 1.0f) || (Math.abs(scrollY) >= 1.0f)) {
                        int heightLimit = this.layoutParams != null ? this.layoutParams.height : Integer.MAX_VALUE;
                        int widthLimit = this.layoutParams != null ? this.layoutParams.width : Integer.MAX_VALUE;
                        // Edges are checked bottom, top, left, then right, using the first
                        // pointer's raw position rather than the focus. The vertical branches only
                        // set factors and never call onScroll.
                        if (ev.getY() > heightLimit) {
                            this.edgeFactorX = FlingCurve.scaleCurve(Math.abs(ev.getX() - this.downFocusX));
                            // The factor is negated when the finger is at or right of the down
                            // point, so tryFakeOnScroll's shift yields the opposite sign.
                            if (!(ev.getX() - this.downFocusX < 0.0f)) {
                                this.edgeFactorX *= -1.0f;
                            }
                            this.edgeFactorY = FlingCurve.scaleCurve(Math.abs(ev.getY() - (this.layoutParams != null ? this.layoutParams.height : ev.getY())));
                            this.verticalEdgeScroll = true;
                        } else if (ev.getY() < 0.0f) {
                            this.edgeFactorX = FlingCurve.scaleCurve(Math.abs(ev.getX() - this.downFocusX));
                            if (!(ev.getX() - this.downFocusX < 0.0f)) {
                                this.edgeFactorX *= -1.0f;
                            }
                            this.edgeFactorY = -FlingCurve.scaleCurve(Math.abs(ev.getY()));
                            this.verticalEdgeScroll = true;
                        } else if (ev.getX() < 0.0f) {
                            this.edgeFactorX = 1.0f;
                            this.horizontalEdgeScroll = true;
                            boolean handled7 = this.listener.onScroll(this.currentDownEvent, ev, 0.0f, scrollY);
                            handled = handled7 | false;
                        } else if (ev.getX() > widthLimit) {
                            this.edgeFactorX = -1.0f;
                            this.horizontalEdgeScroll = true;
                            boolean handled8 = this.listener.onScroll(this.currentDownEvent, ev, 0.0f, scrollY);
                            handled = handled8 | false;
                        } else {
                            // Back inside the bounds, both flags are cleared so synthetic
                            // scrolling stops.
                            this.horizontalEdgeScroll = false;
                            this.verticalEdgeScroll = false;
                            boolean handled9 = this.listener.onScroll(this.currentDownEvent, ev, scrollX, scrollY);
                            handled = false | handled9;
                        }
                        // Updated in every branch, edge ones included, so the next delta starts
                        // from this event.
                        this.lastFocusX = focusX;
                        this.lastFocusY = focusY;
                    } else {
                        GestureCallback gestureCallback6 = this.listener;
                        ZoomCallback zoomCallback4 = ((MotionState) gestureCallback6).zoomCallback;
                        boolean handled10 = false;
                        if (zoomCallback4 != null) {
                            handled10 = zoomCallback4.onMoveIgnored();
                        }
                        handled = false | handled10;
                    }
                } else {
                    this.isMultiTouching = true;
                    MotionState motionState = (MotionState) this.listener;
                    boolean consumed = false;
                    if (motionState.listenerEnabled) {
                        ZoomCallback zoomCallback5 = motionState.zoomCallback;
                        if (zoomCallback5 != null) {
                            consumed = zoomCallback5.onPointerMove(ev);
                        }
                    }
                    return consumed;
                }
                return handled;
            // ACTION_CANCEL delegates to cancelGesture.
            case 3:
                cancelGesture();
                return handled;
            // ACTION_OUTSIDE and unknown actions return false.
            case 4:
            default:
                return handled;
            // ACTION_POINTER_DOWN. Re-centring both focus points keeps the added finger from
            // registering as a scroll jump.
            case 5:
                this.lastFocusX = focusX;
                this.downFocusX = focusX;
                this.lastFocusY = focusY;
                this.downFocusY = focusY;
                this.handler.removeMessages(1);
                this.handler.removeMessages(2);
                this.handler.removeMessages(3);
                this.isDoubleTapping = false;
                this.isAlwaysInTapRegion = false;
                this.isStillDown = false;
                this.deferConfirmSingleTap = false;
                return handled;
            // ACTION_POINTER_UP. The focus here already excludes the lifting pointer.
            case 6:
                this.lastFocusX = focusX;
                this.downFocusX = focusX;
                this.lastFocusY = focusY;
                this.downFocusY = focusY;
                this.velocityTracker.computeCurrentVelocity(1000, this.maximumFlingVelocity);
                int upIndex = ev.getActionIndex();
                int id1 = ev.getPointerId(upIndex);
                float x1 = this.velocityTracker.getXVelocity(id1);
                float y1 = this.velocityTracker.getYVelocity(id1);
                for (int pointerIndex = 0; pointerIndex < count; pointerIndex++) {
                    if (pointerIndex != upIndex) {
                        int id2 = ev.getPointerId(pointerIndex);
                        // Dot product of the lifting pointer's velocity with another pointer's.
                        // Example: (100, 0) and (-50, 10) give -5000, so the tracker is cleared
                        // and the conflicting motion never feeds a later fling.
                        float x = (this.velocityTracker.getXVelocity(id2) * x1) + (this.velocityTracker.getYVelocity(id2) * y1);
                        if (x < 0.0f) {
                            this.velocityTracker.clear();
                            return handled;
                        }
                    }
                }
                return handled;
        }
    }
}
