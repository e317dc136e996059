/*
 * Stand-in for the multi-view layout (the rectangles of each view) that the native preview session
 * asks its owner for, which is not in this tree. The project's code only passes it back.
 */
package com.melsatra.arvbmg.previewer;

public class MultiViewRectInfo {
}
