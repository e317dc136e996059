package com.melsatra.algorithm;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;

import java.util.List;

/**
 * Smooths a track of view points with the native algorithm: give the points, prepare once, then
 * read the smoothed point at any time.
 */
public class SmoothPoints extends BMGNativeObjectRef {

    /**
     * One view point of the track.
     */
    public static class Point extends StatePoint {
    }

    public SmoothPoints(Object options, List<Point> points) {
        // The list is copied into an array for the native side, so later changes to the list do
        // not reach the track.
        super(nativeCreate(options, points.toArray(new Point[0])), "SmoothPoints");
    }

    public native void prepare();

    public native Point getPoint(double time);

    private static native long nativeCreate(Object options, Point[] points);
}
