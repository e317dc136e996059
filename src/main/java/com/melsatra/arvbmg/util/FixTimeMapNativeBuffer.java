/*
 * Builds a native time-map object from a NativeBuffer and exposes it to Java. Two methods convert
 * a millisecond time between the mapped and original source timelines, two report counts, and one
 * returns a TimeMapRange for an index. Every call goes straight to native code on the handle
 * created in the constructor. TimeMapRange is a plain holder whose four doubles pair a start and
 * an end on each timeline.
 */
package com.melsatra.arvbmg.util;

import android.util.Log;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.insbase.nativeref.NativeBuffer;

public class FixTimeMapNativeBuffer extends BMGNativeObjectRef {

    public FixTimeMapNativeBuffer(NativeBuffer buffer) {
        // createNativeWrap runs before super, so the handle passed up already wraps the given
        // buffer.
        super(createNativeWrap(buffer), "FixTimeMapNativeBuffer");
    }

    /**
     * Passes the argument unchanged to the native mapping and returns its result as is.
     */
    public double mapSrcTimeMsToOriginSrcTimeMs(double origin_time_ms) {
        return nativeMapToOriginSrcTimeMs(origin_time_ms);
    }


    public double mapOriginalSrcTimeMsToSrcTimeMs(double src_time_ms) {
        return nativeMapOriginalSrcTimeMsToSrcTimeMs(src_time_ms);
    }

    public int getTimeMapRangeCount() {
        return nativeGetTimeMapRangeCount();
    }

    public int getTimeMapCount() {
        return nativeGetTimeMapCount();
    }

    /**
     * Returns the whole TimeMapRange the native side builds for this index, with all four bounds
     * and not only its start.
     */
    public TimeMapRange getTimeMapRangeStartMs(int index) {
        return nativeGetTimeMapRange(index);
    }


    private native int nativeGetTimeMapRangeCount();

    private native int nativeGetTimeMapCount();


    private native double nativeMapToOriginSrcTimeMs(double origin_time_ms);

    private native double nativeMapOriginalSrcTimeMsToSrcTimeMs(double new_time_ms);


    private native TimeMapRange nativeGetTimeMapRange(int index);

    private static native long createNativeWrap(NativeBuffer buffer);


    /**
     * The fields are public and also have getters and setters, so both styles read and write the
     * same values.
     */
    public static final class TimeMapRange {

        public double startSrcTimeMs;
        public double endSrcTimeMs;
        public double originalStartSrcTimeMs;
        public double originalEndSrcTimeMs;


        public double getStartSrcTimeMs() {
            return startSrcTimeMs;
        }

        public void setStartSrcTimeMs(double startSrcTimeMs) {
            this.startSrcTimeMs = startSrcTimeMs;
        }

        public double getEndSrcTimeMs() {
            return endSrcTimeMs;
        }

        public void setEndSrcTimeMs(double endSrcTimeMs) {
            this.endSrcTimeMs = endSrcTimeMs;
        }

        public double getOriginalStartSrcTimeMs() {
            return originalStartSrcTimeMs;
        }

        public void setOriginalStartSrcTimeMs(double originalStartSrcTimeMs) {
            this.originalStartSrcTimeMs = originalStartSrcTimeMs;
        }

        public double getOriginalEndSrcTimeMs() {
            return originalEndSrcTimeMs;
        }

        public void setOriginalEndSrcTimeMs(double originalEndSrcTimeMs) {
            this.originalEndSrcTimeMs = originalEndSrcTimeMs;
        }

        /**
         * Writes all four bounds on one info line under the tag TimeMapRange.
         */
        public void print() {
            Log.i("TimeMapRange", " startSrcTimeMs " + startSrcTimeMs + " endSrcTimeMs " + endSrcTimeMs + " originalStartSrcTimeMs " + originalStartSrcTimeMs + " originalEndSrcTimeMs " + originalEndSrcTimeMs);
        }
    }

}
