/*
 * Receives player and video events from JavaScript and relays each one to an IPanoListener on the
 * Android main thread. Every bridged method posts a block to mainHandler, and that block reads the
 * current listener only when it runs. Events that run while no listener is set are dropped, and
 * setListener may be called at any time.
 */
package com.jalvinor.pack.playerlib.js

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

import com.jalvinor.pack.playerlib.IPanoListener
import com.jalvinor.pack.playerlib.PanoView

/**
 * 描述：播放器中和Web通信的接口
 * 通过 addJavascriptInterface 设置方法，然后 JavaScript 中可以直接调用
 */
class JsCallbackFunction(private val panoView: PanoView) {

    /**
     * JavascriptInterface methods are called off the main thread, so every event reaches the
     * listener through this handler.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    private var mListener: IPanoListener? = null

    fun setListener(mListener: IPanoListener?) {
        this.mListener = mListener
    }

    /**
     * 播放器就绪
     */
    @JavascriptInterface
    fun onPlayerReady() {
        mainHandler.post {
            mListener?.onPlayerReady()
        }
    }

    @JavascriptInterface
    fun onPlayerClick() {
        mainHandler.post {
            mListener?.onPlayerClick()
        }
    }

    /**
     * 热点点击
     */
    @JavascriptInterface
    fun onHotspotClick(id: String) {
        mainHandler.post {
            mListener?.onHotspotClick(id)
        }
    }

    /**
     * 热点拖动中
     */
    @JavascriptInterface
    fun onHotspotMoving(id: String, ath: Double, atv: Double) {
        // ath and atv are forwarded unchanged, and calls reach the listener in the order they were
        // posted.
        mainHandler.post {
            mListener?.onHotspotMoving(id, ath, atv)
        }
    }

    /**
     * 热点拖动结束
     */
    @JavascriptInterface
    fun onHotspotMoveEnd(id: String, ath: Double, atv: Double) {
        mainHandler.post {
            mListener?.onHotspotMoveEnd(id, ath, atv)
        }
    }

    /**
     * 视频就绪
     */
    @JavascriptInterface
    fun onVideoReady() {
        mainHandler.post {
            mListener?.onVideoReady()
        }
    }

    @JavascriptInterface
    fun onVideoPlay() {
        mainHandler.post {
            mListener?.onVideoPlay()
        }
    }

    @JavascriptInterface
    fun onVideoPaused() {
        mainHandler.post {
            mListener?.onVideoPaused()
        }
    }

    /**
     * Like every event here, completion is delivered asynchronously, after this method has already
     * returned to JavaScript.
     */
    @JavascriptInterface
    fun onVideoComplete() {
        mainHandler.post {
            mListener?.onVideoComplete()
        }
    }

    /**
     * 动画完成回调，当前不做处理
     */
    @JavascriptInterface
    fun onAnimationComplete() {
    }

}
