/*
 * Shows a web page in a WebView inside a fragment, with a top bar for back, close and share, and a
 * bottom sheet that shares the page or copies its link. The constructor packs the URL, titles and
 * share texts into the arguments bundle, and the properties read them back from there; the
 * title-bar title, share title and title setters also write into that bundle. The WebView is set
 * up and starts loading only when the enter animation ends. QQ and Qzone shares first pass a
 * storage-permission check, and the chosen target is kept in mQQShareType until the permission
 * result arrives.
 */
package com.pelvitec.two.zero.yun.page.web

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.baidu.mobstat.StatService
import com.pelvitec.two.zero.yun.basiclib.R
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.widget.BottomSheet
import com.pelvitec.two.zero.yun.databinding.FragmentWebBinding
import com.pelvitec.two.zero.yun.databinding.IncludeWebviewTopbarBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import pub.devrel.easypermissions.EasyPermissions

/**
 * @description Web页面
 */
@Suppress("DEPRECATION")
class WebFragment() : BaseFragment() {

    /** The page's values travel in the arguments, so the system can re-create the page. */
    constructor(mUrl: String, mTitleBarTitle: String = "", showTitleBar: Boolean = true,
                mShareTitle: String = "", mShareDes: String = "", mTitle: String = "") : this() {
        // Keys written here must match those the properties below read. Every string is stored,
        // even when empty, so the getters can use !! without a null case.
        arguments = Bundle().apply {
            putString("url", mUrl)
            putString("title_bar_title", mTitleBarTitle)
            putBoolean("show_title_bar", showTitleBar)
            putString("share_title", mShareTitle)
            putString("share_des", mShareDes)
            putString("title", mTitle)
        }
    }

    /**
     * Lazy, so it is read once from the arguments on first use. It throws if the fragment was made
     * with the no-argument constructor and no arguments were set.
     */
    private val mUrl: String by lazy { arguments!!.getString("url")!! }
    /**
     * Not cached: each read and each write goes to the arguments bundle, so the value is
     * re-created along with the fragment.
     */
    private var mTitleBarTitle: String
        get() = arguments!!.getString("title_bar_title")!!
        set(value) = arguments!!.putString("title_bar_title", value)
    /**
     * Lazy read. A missing key gives false, which hides the top bar.
     */
    private val showTitleBar: Boolean by lazy { arguments!!.getBoolean("show_title_bar") }
    /**
     * Starts as the constructor's share title, and onReceivedTitle overwrites it with each page
     * title the WebView reports.
     */
    private var mShareTitle: String
        get() = arguments!!.getString("share_title")!!
        set(value) = arguments!!.putString("share_title", value)
    private val mShareDes: String by lazy { arguments!!.getString("share_des")!! }
    /**
     * initTopBar copies the title-bar title into it before showing it.
     */
    private var mTitle: String
        get() = arguments!!.getString("title")!!
        set(value) = arguments!!.putString("title", value)
    private lateinit var topbarBinding : IncludeWebviewTopbarBinding
    /**
     * Built once in initUmWeb and used by every share target. Reading it before initData has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mUmWeb: UMWeb
    /**
     * Holds the QQ or Qzone target across the permission request, so onRequestPermissionsResult
     * can finish the share.
     */
    private lateinit var mQQShareType: SHARE_MEDIA
    lateinit var binding: FragmentWebBinding

    override fun getUi(): Int {
        return com.pelvitec.two.zero.yun.R.layout.fragment_web
    }

    /**
     * Two fixed article addresses are reported under a separate name, for the launch screen's user
     * agreement or privacy policy pages. Every other URL gets the generic name.
     */
    override fun getPageName(): String {
        if (mUrl == "https://forum.panorama.example/article?id=288&isApp=1" || mUrl == "https://forum.panorama.example/article?id=1003&isApp=1") {
            return "启动页用户协议或隐私政策"
        }
        return "WebFragment(web页)"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWebBinding.inflate(inflater, container, false)
        // The top bar is an included layout, so its binding is bound to the view found by id
        // inside the root rather than inflated on its own.
        topbarBinding = IncludeWebviewTopbarBinding.bind(binding.root.findViewById(com.pelvitec.two.zero.yun.R.id.topbar_layout))
        return binding.root
    }

    override fun initData() {
        initUmWeb()
    }

    private fun initUmWeb(){
        mUmWeb = UMWeb(mUrl)
        // An empty share title or description falls back to the URL. For example, with mShareTitle
        // "" the shared title is mUrl itself.
        mUmWeb.setTitle(if (mShareTitle.isEmpty()) mUrl else mShareTitle)
        mUmWeb.setThumb(UMImage(mContext, com.pelvitec.two.zero.yun.R.mipmap.yun))
        mUmWeb.setDescription(if (mShareDes.isEmpty()) mUrl else mShareDes)
    }


    override fun initView() {
        initTopBar()
        initBindView()
        // Same two addresses as in getPageName. The share button is made INVISIBLE, not GONE, so
        // it still takes its space in the bar.
        if (mUrl == "https://forum.panorama.example/article?id=288&isApp=1" || mUrl == "https://forum.panorama.example/article?id=1003&isApp=1") {
            topbarBinding.topbarRightShareImage.visibility = View.INVISIBLE
        }
    }

    private fun initBindView(){
        binding.emptyView.bindView(binding.contentLayout)
    }

    private fun initTopBar() {
        mTitle = mTitleBarTitle
        topbarBinding.topbarTitleTv?.text = mTitle
        // Back steps through the WebView history before leaving (see finish).
        topbarBinding.topbarLeftBackImage?.setOnClickListener {
            finish()
        }
        // Close ignores the history. It ends the whole WebActivity when that is the host, and
        // otherwise pops only this fragment.
        topbarBinding.topbarLeftCloseImage?.setOnClickListener{
            if (activity?.javaClass == WebActivity::class.java){
                activity?.finish()
            }else{
                pop()
            }
        }
        topbarBinding.topbarRightShareImage?.setOnClickListener {
            showShareDialog()
        }
        topbarBinding.topbarLayout?.visibility = if (showTitleBar) View.VISIBLE else View.GONE
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The WebView is configured and loaded here, after the enter animation, not in initView.
        initWebView()
    }

    /**
     * 初始化WebView
     */
    private fun initWebView() {
        binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        binding.webView.loadUrl(mUrl)

        val webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                // Progress runs from 0 to 100. At 40 the bar shows 40; at 100 the bar hides and
                // resets to 0, so the next load starts from empty.
                try {
                    binding.progressBar.progress = newProgress
                    if (newProgress != 100) {
                        binding.progressBar.visibility = View.VISIBLE
                    } else {
                        binding.progressBar.visibility = View.GONE
                        binding.progressBar.progress = 0
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onReceivedTitle(view: WebView?, content: String?) {
                super.onReceivedTitle(view, content)
                // Each reported page title is stored as the share title in the arguments and shown
                // in the top bar.
                mShareTitle = content!!
                topbarBinding.topbarTitleTv?.text = content
            }

            // A page that opens a new window gets a fresh WebView driven by PopupWebViewClient.
            // That WebView is handed back through the WebViewTransport in resultMsg, and returning
            // true tells the WebView that a window was supplied.
            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                if (view != null) {
                    val mWebView = WebView(view.context)
                    mWebView.webViewClient = PopupWebViewClient(this@WebFragment)
                    val popupTransport = resultMsg?.obj as WebView.WebViewTransport
                    popupTransport.webView = mWebView
                    resultMsg.sendToTarget()
                }
                return true
            }
        }
        val webViewClient = object : WebViewClient() {

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Only timeout, connect and host-lookup failures show the network-error view. The
                // retry callback first loads an empty URL, then reloads the original mUrl, not the
                // URL that failed.
                if (errorCode == ERROR_TIMEOUT || errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP) {
                    binding.emptyView.showNetWorkError {
                        binding.webView?.let {
                            it.loadUrl("")
                            it.loadUrl(mUrl)
                        }
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each page start hides the empty view, so a retry or a new navigation clears an
                // earlier error view.
                binding.emptyView.show(false)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url.toString()
                try {
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            // Non-http schemes are handed to an installed app
                            if (!url.startsWith("http") && !url.startsWith("https")) {
                                // URI_INTENT_SCHEME parses intent: URIs as well as plain custom
                                // schemes. A parse failure or a missing handler lands in the
                                // catch, which shows a not-installed toast and still returns true,
                                // so the WebView never loads the scheme itself.
                                val intent = Intent.parseUri(url,
                                        Intent.URI_INTENT_SCHEME)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                // Clearing the component and the selector leaves only the action,
                                // data and BROWSABLE category, so the system chooses the handling
                                // app rather than one named inside the page's URI.
                                intent.component = null
                                intent.selector = null
                                intent?.let {
                                    startActivity(intent)
                                }
                                return true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(context, "尚未安装此应用！", Toast.LENGTH_SHORT).show()
                            return true
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (!url.contains("http") && !url.contains("https")) {
                    return super.shouldOverrideUrlLoading(view, request)
                } else {
                    view?.loadUrl(url)
                }
                return true
            }
        }
        binding.webView.webViewClient = webViewClient
        binding.webView.webChromeClient = webChromeClient
    }

    /**
     * 显示分享对话框
     */
    private fun showShareDialog() {
        // Each item's third argument becomes its tag, which the listener switches on. The grid
        // shows friend, moment, Weibo, QQ, Qzone, link in that order, while their tags are 0, 1,
        // 4, 2, 3, 5.
        BottomSheet.GridSheetBuilder(activity)
                .addItem(com.pelvitec.two.zero.yun.R.mipmap.ic_share_wechat_friend, getString(R.string.share_item_friend_text), 0, 0)
                .addItem(com.pelvitec.two.zero.yun.R.mipmap.ic_share_wechat_moment, getString(R.string.share_item_moment_text), 1, 0)
                .addItem(com.pelvitec.two.zero.yun.R.mipmap.ic_share_weibo, getString(R.string.share_item_weibo_text), 4, 0)
                .addItem(com.pelvitec.two.zero.yun.R.mipmap.ic_share_qq, getString(R.string.share_item_qq_text), 2, 0)
                .addItem(com.pelvitec.two.zero.yun.R.mipmap.ic_share_qzone, getString(R.string.share_item_qzone_text), 3, 0)
                .addItem(com.pelvitec.two.zero.yun.R.mipmap.ic_share_link, getString(R.string.share_item_link_text), 5, 0)
                .setOnSheetItemClickListener { dialog, itemView ->
                    dialog.dismiss()
                    // The dialog is dismissed first, then the tag picks the action. A tag outside
                    // 0..5 does nothing.
                    when (itemView.tag as Int) {
                        // WeChat friend, Moments and Weibo share mUmWeb at once; only QQ and Qzone
                        // go through checkPermission first.
                        0 -> {
                            val albumAction = ShareAction(activity)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                            albumAction.withMedia(mUmWeb)
                                    .setCallback(shareListener)
                                    .share()
                            StatService.onEvent(mContext, "share_wechat_friend_click", "分享弹窗-微信好友点击")
                        }
                        1 -> {

                            val albumAction = ShareAction(activity)
                                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            albumAction.withMedia(mUmWeb)
                                    .setCallback(shareListener)
                                    .share()
                            StatService.onEvent(mContext, "share_wechat_moment_click", "分享弹窗-朋友圈点击")
                        }
                        2 -> {
                            // The analytics event is logged right away, even while the share waits
                            // for permission or is later denied.
                            checkPermission(SHARE_MEDIA.QQ)
                            StatService.onEvent(mContext, "share_qq_click", "分享弹窗-QQ好友点击")

                        }
                        3 -> {
                            checkPermission(SHARE_MEDIA.QZONE)
                            StatService.onEvent(mContext, "share_qzone_click", "分享弹窗-QQ空间点击")
                        }
                        4 -> {
                            val albumAction = ShareAction(activity)
                                    .setPlatform(SHARE_MEDIA.SINA)
                            albumAction.withMedia(mUmWeb)
                                    .setCallback(shareListener)
                                    .share()
                            StatService.onEvent(mContext, "share_weibo_click", "分享弹窗-微博点击")
                        }
                        5 -> {
                            // Copies the original mUrl, not the page the WebView has since
                            // navigated to.
                            val cm = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            cm.text = mUrl
                            showSuccessTip(mContext, getString(R.string.share_copy_link_success_text))
                            StatService.onEvent(mContext, "share_copy_link_click", "分享弹窗-复制链接点击")
                        }
                    }
                }
                .build()
                .show()
    }

    private fun checkPermission(shareType: SHARE_MEDIA) {
        mQQShareType = shareType
        // Both storage permissions are needed; hasPermissions is false if either one is missing.
        val permissions = arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (EasyPermissions.hasPermissions(mContext, *permissions)) {
            shareQQorQzone(shareType)
        } else {
            // Request code 4 is passed here, while the result handler below acts on the grant
            // results alone.
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camery_text), 4, *permissions)
        }
    }

    private fun shareQQorQzone(shareType: SHARE_MEDIA) {
        val albumAction = ShareAction(activity)
                .setPlatform(shareType)
        albumAction.withMedia(mUmWeb)
                .setCallback(shareListener)
                .share()
    }

    /**
     * One listener serves every share action. Success shows a tip, an error shows the throwable's
     * message or a default text, and start and cancel do nothing.
     */
    private val shareListener = object : UMShareListener {

        override fun onStart(shareMedia: SHARE_MEDIA) {
        }

        override fun onResult(shareMedia: SHARE_MEDIA) {
            showSuccessTip(mContext, getString(R.string.share_success))
        }

        override fun onCancel(shareMedia: SHARE_MEDIA) {
        }

        override fun onError(shareMedia: SHARE_MEDIA, throwable: Throwable) {
            showFailedTip(mContext, throwable.message ?: getString(R.string.share_error))
            Log.e("TAG", "分享失败原因:${throwable.message}")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A single denial among the results shows the error tip. Otherwise the share to the stored
        // mQQShareType goes ahead, including when grantResults is empty, since it then holds no
        // denial.
        if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            showFailedTip(mContext, getString(R.string.permission_read_and_write_error_text))
        } else {
            shareQQorQzone(mQQShareType)
        }
    }

    private fun finish() {
        // Page history is used first. Only when none is left does it leave, by finishing
        // WebActivity or by popping this fragment.
        if (binding.webView.canGoBack()) {
            binding.webView?.goBack()
        } else {
            if (activity?.javaClass == WebActivity::class.java) {
                activity?.finish()
            } else {
                pop()
            }
        }
    }

    override fun onBackPressedSupport(): Boolean {
        finish()
        // Always returns true, so the back key never falls through to the host's default handling.
        return true
    }
}
