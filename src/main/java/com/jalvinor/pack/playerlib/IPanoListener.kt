/*
 * Callbacks for panorama page events, from player and hotspot clicks to video state. Each has an
 * empty default body, so an implementer overrides only what it needs.
 */
package com.jalvinor.pack.playerlib

/**
 * 描述：全景页面回调给播放器的事件
 * 由 JsCallbackFunction 在主线程中转发
 */
interface IPanoListener {

    /**
     * 播放器就绪，此后才能加载场景
     */
    fun onPlayerReady() {}

    fun onPlayerClick() {}

    /**
     * 点击热点
     */
    fun onHotspotClick(id: String) {}

    /**
     * 热点拖动中
     */
    fun onHotspotMoving(id: String, ath: Double, atv: Double) {}

    /**
     * 热点拖动结束
     */
    fun onHotspotMoveEnd(id: String, ath: Double, atv: Double) {}

    fun onVideoReady() {}

    fun onVideoPlay() {}

    fun onVideoPaused() {}

    fun onVideoComplete() {}
}
