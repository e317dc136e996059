/*
 * Ends a gesture on the view when message 1000 arrives. It clears the view's in-progress flag,
 * syncs the gesture controller with the view's motion state, and tells the gesture listener the
 * action has finished.
 */
package com.melsatra.insta360.basemedia.ui.player.image;

import android.os.Handler;
import android.os.Message;

import com.melsatra.insta360.basemedia.ui.player.listener.IGestureListener;

import java.lang.ref.WeakReference;

public final class ViewMessageHandler extends Handler {
    /**
     * A weak reference, so a pending delayed message does not keep the view alive. Once the view
     * is collected, messages are dropped.
     */
    public final WeakReference viewRef;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper and throws if that
     * thread has none.
     */
    public ViewMessageHandler(ImagePlayerView view) {
        this.viewRef = new WeakReference(view);
    }

    // Message 1000 marks the end of a gesture after its delay has passed.
    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        int what = msg.what;
        ImagePlayerView view = (ImagePlayerView) this.viewRef.get();
        if (view != null && what == 1000) {
            view.gestureInProgress = false;
            // The controller is synced before the listener is told, so the listener sees the
            // settled motion state. Any other message code is ignored.
            view.gestureController.syncMotionState(view.motionState);
            IGestureListener l = view.gestureListener;
            if (l != null) {
                l.onActionFinish();
            }
        }
    }
}
