/*
 * Receives krpano events from page JavaScript through @JavascriptInterface methods and forwards
 * each one to an IJsCallbackListener. Such calls are not guaranteed to arrive on the main thread,
 * so every method posts a Runnable to a main-looper Handler. The listener therefore always runs on
 * the main thread. A null listener at run time makes the event a no-op.
 */
package com.pelvitec.two.zero.yun.page.edit.js;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.pelvitec.two.zero.yun.page.edit.listener.IJsCallbackListener;

public class JsCallbackFunction {
    /**
     * Public and read only when each posted Runnable runs, so replacing it also redirects events
     * that are already queued.
     */
    public IJsCallbackListener mListener;
    private Handler mainHandler=new Handler(Looper.getMainLooper());

    public JsCallbackFunction(IJsCallbackListener listener) {
        mListener = listener;
    }


    /**
     * pano加载成功
     */
    @JavascriptInterface
    public void onKrpanoReady() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked at run time, not at post time, so a listener cleared in between receives
                // nothing.
                if (mListener != null) {
                    mListener.onKrpanoReady();
                }
            }
        });

    }

    /**
     * pano场景加载完成
     */
    @JavascriptInterface
    public void onKrpImageLoaded() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onKrpImageLoaded();
                }
            }
        });

    }

    /**
     * 热点点击
     *
     * @param hotspotId 热点id
     */
    @JavascriptInterface
    public void onKrpHotspotClick(final String hotspotId) {
        // hotspotId is final so the Runnable can capture it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onKrpHotspotClick(hotspotId);
                }
            }
        });

    }

    /**
     * 热点移动完成
     *
     * @param hotspotId 热点id
     * @param hlookat   水平坐标
     * @param vlookat   垂直坐标
     */
    @JavascriptInterface
    public void onKrpHotspotMoveEnd(final String hotspotId, final double hlookat, final double vlookat) {
        // Coordinates are captured as values at call time and delivered unchanged on the main
        // thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onKrpHotspotMoveEnd(hotspotId, hlookat, vlookat);
                }
            }
        });
    }

    /**
     * 太阳移动完成
     *
     * @param hlookat 水平坐标
     * @param vlookat 垂直坐标
     */
    @JavascriptInterface
    public void onKrpSunHotspotMoveEnd(final double hlookat, final double vlookat) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onKrpSunHotspotMoveEnd(hlookat, vlookat);
                }
            }
        });

    }

    /**
     * 播放器点击
     */
    @JavascriptInterface
    public void onKrpPlayerClick() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onKrpPlayerClick();
                }
            }
        });

    }
}
