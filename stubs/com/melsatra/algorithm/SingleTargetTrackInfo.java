/*
 * Stand-in for the native single-target tracker's types, which are not in this tree. Only its
 * per-frame result type is here; the project's code only passes results on.
 */
package com.melsatra.algorithm;

public class SingleTargetTrackInfo {

    public static class TrackResult {
    }
}
