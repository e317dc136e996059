/*
 * Hosts a WebView that loads a fixed page and writes the user's auth token and an app key into the
 * page's window object. The values are injected when a page with the same scheme and host as
 * pageUrl starts loading. They are injected again when tvPut is tapped. Both paths are gated by
 * isPageOrigin. JavaScript is enabled before loadUrl so the injected assignments can run.
 */
package com.pelvitec.two.zero.yun.page.test

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.qmuiteam.qmui.widget.webview.QMUIWebChromeClient
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer
import com.pelvitec.two.zero.yun.databinding.FragmentTestBinding
import com.pelvitec.two.zero.yun.page.base.BaseActivity
import com.pelvitec.two.zero.yun.util.UserUtil

class TestActivity : BaseActivity() {
    private lateinit var binding : FragmentTestBinding
    private val pageUrl = " https://test.tour.example/t/cafjtpmyek9"

    /**
     * Trims the url and compares only scheme and host, ignoring case, so any path on the same host
     * matches. A null url or a null host gives false.
     */
    private fun isPageOrigin(url: String?): Boolean {
        val target = url?.trim()?.let { Uri.parse(it) } ?: return false
        val page = Uri.parse(pageUrl.trim())
        return target.scheme.equals(page.scheme, ignoreCase = true) &&
                target.host != null &&
                target.host.equals(page.host, ignoreCase = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.wevView?.apply {
            settings?.apply {
                javaScriptEnabled = true
            }

        }
        binding.wevView.webChromeClient = QMUIWebChromeClient(QMUIWebViewContainer(this))
        binding.wevView?.webViewClient = object : QMUIWebViewClient(true, false){
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // onPageStarted can fire for each navigation and redirect, so the origin check
                // runs on every start rather than once.
                if (isPageOrigin(url)) {
                    jsxxx()
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
            }
        }
        binding.wevView?.loadUrl(pageUrl)

        binding.tvPut?.setOnClickListener {
            if (isPageOrigin(binding.wevView?.url)) {
                jsxxx()
            }
        }
    }
    /**
     * Sets window.appKey and window.appAuthorization in the current page. evaluateJavascript runs
     * asynchronously, and each callback only logs the returned value.
     */
    @JavascriptInterface
    fun jsxxx() {
        Log.e("xxxxx",UserUtil.getAvatar()+" === "+UserUtil.getUser().data.member.property.nickname)
        val token: String = UserUtil.getToken()
         binding.wevView?.evaluateJavascript("javascript:window.appKey='YOUR_APP_KEY'") {
            Log.e("xxxxq-appKey-start","="+it)
        }
        binding.wevView?.evaluateJavascript("javascript:window.appAuthorization='" + token + "'") {
            Log.e("xxxxq-appAuthorization-start","="+it)
        }
    }
    override fun getPageName(): String {
        return "TestActivity"
    }
}
