package com.pelvitec.two.zero.yun.basiclib.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * System WebView with the settings the web pages and 3D players need: JavaScript, DOM storage,
 * wide viewport and mixed content in compatibility mode.
 */
@SuppressLint("SetJavaScriptEnabled")
open class BasicWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : WebView(context, attrs) {

    init {
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            // Media may start without a tap, so embedded players can play on their own.
            mediaPlaybackRequiresUserGesture = false
            setSupportZoom(false)
            cacheMode = WebSettings.LOAD_DEFAULT
            // Compatibility mode lets an https page load some http content, such as images and
            // media, that strict mode would block.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }
}
