/*
 * Handler on the given looper. For message code 1 it marks a long press as fired on the shared
 * GestureDetector, so the detector can tell the long press already happened. It ignores every
 * other code.
 */
package app.zoom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ZoomHandler extends Handler {
    public final GestureDetector controller;

    public ZoomHandler(GestureDetector controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            GestureDetector detector = controller;
            detector.longPressFired = true;
            GestureListener listener = detector.listener;
            if (listener != null && detector.downEvent != null) {
                listener.getClass();
            }
        }
    }
}
