package app.zoom;

import android.os.Handler;
import android.os.Looper;

/**
 * The GestureDetector's handler on the main looper; the detector drops its pending message 1 on
 * it whenever a gesture supersedes a press.
 */
public final class TouchHandler extends Handler {

    public final GestureDetector detector;

    public TouchHandler(GestureDetector detector, Looper looper) {
        // Messages are handled on the given looper's thread, whatever thread posts them.
        super(looper);
        this.detector = detector;
    }
}
