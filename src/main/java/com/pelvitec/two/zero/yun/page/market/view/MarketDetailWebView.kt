/*
 * Shows market detail pages in a WebView. The attribute constructor, used when the view is
 * inflated from layout XML, keeps every link inside this view, attaches a default chrome client
 * and enables JavaScript. The one-argument constructor only sets a background colour and skips all
 * of that setup.
 */
package com.pelvitec.two.zero.yun.page.market.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

class MarketDetailWebView : WebView {

    constructor(context: Context) : super(context) {
        this.setBackgroundColor(85621)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.webViewClient = object : WebViewClient() {
            // Returning true means the view handles the link itself by loading it here. A null url
            // loads nothing.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if (url != null) {
                    view.loadUrl(url)
                }
                return true
            }
        }
        this.webChromeClient = object : WebChromeClient() {
        }
        // Settings are applied after both clients are attached.
        this.initWebViewSettings()
    }

    private fun initWebViewSettings() {
        val webSetting = this.settings
        webSetting.javaScriptEnabled = true
        this.requestFocusFromTouch()
        this.isDrawingCacheEnabled = true
    }
}
