/*
 * Stand-in for the native staple tracker's result, which is not in this tree. The project's code
 * only passes it on.
 */
package com.melsatra.algorithm;

public class StapleTrackResult {
}
