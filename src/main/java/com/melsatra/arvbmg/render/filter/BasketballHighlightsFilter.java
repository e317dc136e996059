/*
 * Wraps a native basketball-highlights filter; each public setter passes its arguments unchanged
 * to a matching native method, with no checks and no state kept in Java. Inputs cover the clip
 * window, goal time, ball and basket tracks, and zoom and smoothing settings.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.algorithm.MonoVideoAsset;
import com.melsatra.graphicpath.lifecycle.RenderLifecycle;

public class BasketballHighlightsFilter extends BMGFilterObject {

    public BasketballHighlightsFilter(RenderLifecycle renderLifecycle) {
        // Creating an instance first initializes BMGFilterObject, so its static block loads the
        // native libraries before nativeCreateWrap runs.
        super(nativeCreateWrap(), "BasketballHighlightsFilter", renderLifecycle);
    }

    private native static long nativeCreateWrap();

    public void setDisable(boolean isDisable) {
        nativeSetDisable(isDisable);
    }

    private native void nativeSetDisable(boolean isDisable);

    public void setVertical(boolean isVertical) {
        nativeSetVertical(isVertical);
    }

    private native void nativeSetVertical(boolean isVertical);

    /**
     * Start and duration are both whole milliseconds held in ints.
     */
    public void setVideoAsset(int startTimeMS, int durationMS) {
        nativeSetVideoAsset(startTimeMS, durationMS);
    }

    private native void nativeSetVideoAsset(int startTimeMS, int durationMS);

    public void  setGoalTime(double goalTime) {
        nativeSetGoalTime(goalTime);
    }

    private native void nativeSetGoalTime(double goalTime);

    /**
     * The track arrays are handed over as they are; Java keeps no reference to them.
     */
    public void  setBasketball(MonoVideoAsset.TrackInfo[] basketballTrackInfo) {
        nativeSetBasketball(basketballTrackInfo);
    }

    private native void nativeSetBasketball(MonoVideoAsset.TrackInfo[] basketballTrackInfo);

    public void  setBasket(MonoVideoAsset.TrackInfo[] basketTrackInfo) {
        nativeSetBasket(basketTrackInfo);
    }

    private native void nativeSetBasket(MonoVideoAsset.TrackInfo[] basketTrackInfo);


    /// 设置智能大小跟随的默认缩放
    public void  setDefaultZoom(double defaultZoom) {
        nativeSetDefaultZoom(defaultZoom);
    }

    private native void nativeSetDefaultZoom(double defaultZoom);

    /// 设置智能大小跟随，恢复默认设置的速度
    public void  setZoomTime(int time) {
        nativeSetZoomTime(time);
    }

    private native void nativeSetZoomTime(int time);

    /**
     * Both times go through one native call, so they are always updated together.
     */
    public void setZoomSmoothTime(int jumpTime, int smoothTime) {
        nativeSetZoomSmoothTime(jumpTime, smoothTime);
    }

    private native void nativeSetZoomSmoothTime(int jumpTime, int smoothTime);

    public void  setBallTrackerZoom(double ballTrackerZoom) {
        nativeSetBallTrackerZoom(ballTrackerZoom);
    }

    private native void nativeSetBallTrackerZoom(double ballTrackerZoom);

    public void setBallTrackerZoomAfter(double ballTrackerZoomAfter) {
        nativeSetBallTrackerZoomAfter(ballTrackerZoomAfter);
    }

    private native void nativeSetBallTrackerZoomAfter(double ballTrackerZoomAfter);

    /// 设置智能大小中心跟随类型
    public void  setZoomTrackerCenterType(int ballTrackerCenterType) {
        nativeSetZoomTrackerCenterType(ballTrackerCenterType);
    }

    private native void nativeSetZoomTrackerCenterType(int ballTrackerCenterType);
}
