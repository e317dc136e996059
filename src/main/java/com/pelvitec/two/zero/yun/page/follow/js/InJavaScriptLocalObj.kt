/*
 * Exposes showSource to JavaScript in a WebView and forwards the page HTML to the listener on the
 * main thread.
 */
package com.pelvitec.two.zero.yun.page.follow.js

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * JavaScript 调用本地Obj
 */
class InJavaScriptLocalObj(private val mListener: IJavaScriptLocalListener) {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 获取网页源代码
     */
    @JavascriptInterface
    fun showSource(html: String) {
        // WebView calls interface methods on a background thread, so the hand-off is posted to the
        // main looper first.
        mainHandler.post {
            mListener.showSource(html)
        }
    }

}
