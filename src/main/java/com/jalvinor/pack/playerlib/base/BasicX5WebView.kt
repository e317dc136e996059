/*
 * Applies the settings every player WebView uses as soon as it is constructed: JavaScript, DOM and
 * database storage, file access, wide viewport, automatic media playback and no zoom.
 */
package com.jalvinor.pack.playerlib.base

import android.content.Context
import android.util.AttributeSet

import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

/**
 * 描述：播放器使用的基础WebView
 * 打开JS、本地存储、文件访问和视频自动播放，供全景页面使用
 */
open class BasicX5WebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    init {
        // Runs in the base constructor, so a subclass's init blocks already see these settings.
        initSettings()
    }

    private fun initSettings() {
        settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = true
            // 本地页面的脚本不能跨源访问其他文件或来源
            setAllowUniversalAccessFromFileURLs(false)
            setAllowFileAccessFromFileURLs(false)
            useWideViewPort = true
            loadWithOverviewMode = true
            // Lets the page start video without a user tap.
            mediaPlaybackRequiresUserGesture = false
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportZoom(false)
        }
    }
}
