/*
 * Stand-in for the effects engine's sky-segmentation filter, which is not in this tree. The
 * project's code only hands it to the engine with each frame; it holds nothing on the Java side.
 */
package com.melsatra.arvbmg.render.filter;

public class SkySegmentFilter {
}
