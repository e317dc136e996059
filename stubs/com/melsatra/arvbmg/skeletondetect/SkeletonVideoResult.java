/*
 * Stand-in for the skeleton-detection result of a whole video, which the native effects engine
 * fills in and which is not in this tree. The project's code only passes it between the engine and
 * its callback; it holds nothing on the Java side.
 */
package com.melsatra.arvbmg.skeletondetect;

public class SkeletonVideoResult {
}
