package com.pelvitec.two.zero.yun.page.web

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Loads links opened from a popup window in the fragment's own WebView.
 */
class PopupWebViewClient(private val fragment: WebFragment) : WebViewClient(){

    /**
     * Every navigation inside the popup is sent to the fragment's WebView, so the popup never
     * loads a page itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        url?.let {
            fragment.binding.webView?.loadUrl(it)
        }
        // Returning true is unconditional, so a null url is consumed without anything loading.
        return true
    }
}
