/*
 * Wraps a native object built from source paths with start and end times in milliseconds, plus an
 * output duration, a bitrate, a width value and a combine flag. The Java side only creates the
 * handle in its constructor and hands it to the base reference class.
 */
package com.melsatra.algorithm;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class OneTakeClip extends BMGNativeObjectRef {
    public OneTakeClip(String srcsPath[], double srcStartTimesMs[], double srcEndTimesMs[],
                     double outVideoDuration, long outVideoBitrate,
                     int kMaxWidth, boolean combine) {
        super(createNativeNaitveWrap(srcsPath, srcStartTimesMs, srcEndTimesMs, outVideoDuration, outVideoBitrate, kMaxWidth, combine), "OneTakeClip");
    }

    private static native long createNativeNaitveWrap(String srcsPath[], double srcStartTimesMs[], double srcEndTimesMs[],
                                                      double outVideoDuration, long outVideoBitrate,
                                                      int kMaxWidth, boolean combine);
}
