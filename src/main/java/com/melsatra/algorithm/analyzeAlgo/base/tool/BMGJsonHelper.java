/*
 * Static wrappers that pass conversion between TrackerSequence arrays and JSON straight to native
 * code.
 */
package com.melsatra.algorithm.analyzeAlgo.base.tool;

import com.melsatra.arvbmg.common.TrackerSequence;

public class BMGJsonHelper {

    /**
     * Returns the native boolean unchanged.
     */
    public static boolean convertTrackerSequenceTojson(String json, TrackerSequence[] trackerSequences) {
        return nativeConvertTrackerSequenceTojson(json, trackerSequences);
    }

    /**
     * Reads the JSON at the given path and returns whatever array the native side builds, with no
     * checks added here.
     */
    public static TrackerSequence[] convertJsonPathToTrackerSequence(String jsonPath) {
        return nativeConvertJsonPathToTrackerSequence(jsonPath);
    }

    private static native boolean nativeConvertTrackerSequenceTojson(String json, TrackerSequence[] trackerSequences);

    private static native TrackerSequence[] nativeConvertJsonPathToTrackerSequence(String jsonPath);

}
