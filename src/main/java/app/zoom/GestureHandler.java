/*
 * Handles the press detector's delayed messages on the looper of the thread that creates the
 * handler: 1 logs a show-press, 2 marks a long press and 3 confirms a single tap. The detector's
 * listener must be a MotionState, or the casts fail.
 */
package app.zoom;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

public final class GestureHandler extends Handler {

    public final PressDetector detector;

    public GestureHandler(PressDetector detector) {
        super();
        this.detector = detector;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // SHOW_PRESS
                MotionState session = (MotionState) this.detector.listener;
                session.getClass();
                session.logger.d("onShowPress");
                return;
            }

            case 2: {
                // LONG_PRESS
                PressDetector pd = this.detector;
                // A long press drops any pending tap confirmation and sets the owner's state to 4.
                // When long press is enabled on the owner, it also passes the stored down event to
                // the listener.
                pd.handler.removeMessages(3);
                pd.getClass();
                pd.longPressFired = true;
                MotionState session2 = (MotionState) pd.listener;
                MotionEvent downEv = pd.downEvent;
                session2.getClass();
                session2.logger.d("onLongPress");
                session2.state = 4;
                if (session2.longPressEnabled && session2.listener != null) {
                    session2.listener.onLongPress(downEv);
                }
                return;
            }

            case 3:
                // TAP_CONFIRMED
                PressDetector pd2 = this.detector;
                // tapPending is cleared before the callback, so the confirmation fires at most
                // once per down.
                if (pd2.tapListener != null && pd2.tapPending) {
                    pd2.getClass();
                    pd2.tapPending = false;
                    pd2.tapListener.onSingleTapConfirmed(pd2.downEvent);
                }
                return;

            default:
                throw new RuntimeException("Unknown message " + msg);
        }
    }
}
