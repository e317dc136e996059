/*
 * Stand-in for the vision library's flat-pano projection helper, which is not in this tree. Both
 * projections are done by native code; with no library they report failure (false), which their
 * callers log, and leave the output unchanged.
 */
package com.melsatra.algorithm;

public class FCPRenderUtil {

    public boolean ScreenPointToFlatPanoPoint(float[] flatPoint, float[] screenPoint, float[] rotation, float distance,
                                              float yFov, float aspect, float zNear, float zFar) {
        return false;
    }

    public boolean FlatPanoPointToScreenPoint(float[] flatPoint, float[] screenPoint, float[] rotation, float distance,
                                              float yFov, float aspect, float zNear, float zFar) {
        return false;
    }
}
