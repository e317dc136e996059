package net.mivivex.androidtranscoder.engine;

import android.util.Log;

/**
 * Keeps a track's presentation times increasing: a sample whose time does not come after the last
 * accepted one is dropped.
 */
public class PtsRebuild {

    private static final String TAG = "PtsRebuild";

    private boolean mDebug;
    /**
     * Long.MIN_VALUE lets the very first sample through, whatever its time.
     */
    private long mLastPtsUs = Long.MIN_VALUE;

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    /**
     * True when ptsUs comes after the last accepted time; it then becomes the last accepted time.
     */
    public boolean checkPtsValid(long ptsUs) {
        // An equal time is dropped too, so kept times are strictly increasing.
        if (ptsUs <= mLastPtsUs) {
            if (mDebug) {
                Log.d(TAG, "drop sample at " + ptsUs + " us, last kept " + mLastPtsUs + " us");
            }
            return false;
        }
        mLastPtsUs = ptsUs;
        return true;
    }
}
