package com.pelvitec.two.zero.yun.basiclib.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

/**
 * X5内核WebView with the settings the players and editors need: JavaScript, DOM storage, wide
 * viewport and mixed content (pano images on other hosts).
 */
@SuppressLint("SetJavaScriptEnabled")
open class X5WebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : WebView(context, attrs) {

    init {
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = true
            // With loadWithOverviewMode, a page is laid out at its viewport width and then zoomed
            // out to fit the screen.
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            // Lets players start audio and video without a tap first.
            mediaPlaybackRequiresUserGesture = false
            setSupportZoom(false)
            cacheMode = WebSettings.LOAD_DEFAULT
        }
    }
}
