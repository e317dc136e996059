/*
 * Shows a product's page in an X5 WebView inside a fragment, with a custom top bar for back, close
 * and share. The product id comes in through the arguments and is read in initData. It fixes the
 * URL that initWebView loads once the enter animation ends. When a page finishes loading, a
 * JavaScript bridge sends the page's HTML to parseJson, which extracts the product data the share
 * button needs and then reveals that button. Lifecycle callbacks pause and resume page media and
 * WebView timers, and back presses walk the WebView history before leaving the fragment.
 */
package com.pelvitec.two.zero.yun.page.follow

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.mobstat.StatService
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.orhanobut.hawk.Hawk
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.enums.ShareProductSource
import com.pelvitec.two.zero.yun.basiclib.util.ImageUtils
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.widget.X5WebView
import com.pelvitec.two.zero.yun.databinding.FragmentProductPlayerBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.follow.bean.ProductPlayerBean
import com.pelvitec.two.zero.yun.page.follow.js.IJavaScriptLocalListener
import com.pelvitec.two.zero.yun.page.follow.js.InJavaScriptLocalObj
import com.pelvitec.two.zero.yun.page.follow.view.IProductPlayerViewImpl
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.util.showShareDialog
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.util.regex.Pattern
import org.json.JSONException

/**
 * Hosts the product WebView and also implements the loading, error and server-upgrade callbacks
 * declared by IProductPlayerViewImpl.
 */
class ProductPLayerFragment : BaseFragment(false), IProductPlayerViewImpl {
    lateinit var binding: FragmentProductPlayerBinding
    private var mPid = ""
    /**
     * Lazy, so the URL is built from mPid only on first read. initArgumentData must set mPid
     * before initWebView reads this, or the URL ends with an empty id.
     */
    private val url by lazy {
        Constants.URL_PRODUCT + mPid
    }

    companion object {
        /**
         * These argument keys must match the ones initArgumentData reads back. isFind enables the
         * one-time close-button animation.
         */
        fun newInstance(mPid: String, isFind: Boolean = false): ProductPLayerFragment {
            val fragment = ProductPLayerFragment()
            val bundle = Bundle()
            bundle.putString("product_id", mPid)
            bundle.putBoolean("isfind", isFind)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onPause to hold transient audio focus and cleared in onResume, so a non-null manager
     * means focus is currently held.
     */
    private var listener: AudioManager.OnAudioFocusChangeListener? = null
    private var audioManager: AudioManager? = null

    override fun getUi(): Int =
         R.layout.fragment_product_player
    private var mAnimationDrawable: AnimationDrawable? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProductPlayerBinding.inflate(inflater, container, false)
        // The top bar views are looked up here so that initTopBar and the WebView callbacks can
        // use the lateinit fields.
        initTopbarViews()
        return binding.root
    }

    private fun initTopbarViews() {
        topbarLayout = binding.root.findViewById(R.id.topbar_layout)
        topbarLeftBackImage = topbarLayout.findViewById(R.id.topbar_left_back_image)
        topbarLeftCloseImage = topbarLayout.findViewById(R.id.topbar_left_close_image)
        topbarRightShareImage = topbarLayout.findViewById(R.id.topbar_right_share_image)
        topbarTitleTv = topbarLayout.findViewById(R.id.topbar_title_tv)
    }

    /**
     * Loading starts only after the enter animation ends. The loading view is shown first and
     * hidden again by onPageFinished.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        showLoading()
        initWebView()

    }

    override fun initData() {
        initArgumentData()
    }

    private var mIsFind = false
    private fun initArgumentData() {
        // These casts throw if an argument is missing, so the fragment must be created through
        // newInstance. initBackAnimation uses binding, which onCreateView sets.
        mPid = requireArguments().get("product_id") as String
        mIsFind = requireArguments().get("isfind") as Boolean
        initBackAnimation()
    }

    override fun initView() {
        initTopBar()
    }

    /**
     * 回到预览场景但是未进入作品展示页，跳转进来时才需要播放关闭按钮动画
     */
    private fun initBackAnimation() {
        if (mIsFind) {
            // Hawk persists this flag, which defaults to 1 and is written as 2 after the animation
            // plays. The animation therefore appears only on the first arrival from the find page.
            val animation = Hawk.get<Int>("key_find_to_preview", 1)
            if (animation != null && animation == 1) {
                //只需要回退动画一次
                binding.llAnimation?.visibility = View.VISIBLE
                binding.viewClose?.visibility = View.VISIBLE
                val mBitmap = resources.getDrawable(com.pelvitec.two.zero.yun.basiclib.R.mipmap.ic_find_preview_48)
                val mBitmapList = ImageUtils.split((mBitmap as BitmapDrawable).bitmap, 1, 48)
                // Each split bitmap becomes a 50 ms frame, and isOneShot false makes the sequence
                // loop while the overlay is shown.
                mAnimationDrawable = AnimationDrawable()
                for (bitmap in mBitmapList!!) {
                    mAnimationDrawable!!.addFrame(BitmapDrawable(resources, bitmap), 50)
                }
                mAnimationDrawable!!.isOneShot = false
                binding.ivAnimation?.setImageDrawable(mAnimationDrawable)
                mAnimationDrawable!!.start()
                Hawk.put("key_find_to_preview", 2)
            }
        }
        // Tapping either the page area or the close view hides the overlay and the close view
        // together.
        binding.rlAll?.setOnClickListener {
            binding.llAnimation?.visibility = View.GONE
            binding.viewClose?.visibility = View.GONE
        }
        binding.viewClose?.setOnClickListener {
            binding.llAnimation?.visibility = View.GONE
            binding.viewClose?.visibility = View.GONE
        }
    }

    /**
     * 加载页面
     */
    private fun initWebView() {
        Log.e("预览页链接1.0", url)
        binding.webView?.loadUrl(url)
        binding.webView?.setBackgroundColor(
            ContextCompat.getColor(
                mContext, com.pelvitec.two.zero.yun.basiclib.R.color.app_content_black_bg_color
            )
        )
        // The bridge is registered under the name java_obj, which the script in onPageFinished
        // calls to hand the page HTML to parseJson.
        binding.webView?.addJavascriptInterface(InJavaScriptLocalObj(object :
            IJavaScriptLocalListener {
            override fun showSource(html: String) {
                parseJson(html)
            }

        }), "java_obj")

        binding.webView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Values are injected only when a token exists and the page's scheme, host and
                // port match the product URL. Pages from other origins get nothing here.
                val token = UserUtil.token
                if (token.isNullOrEmpty()) return
                if (!isProductOrigin(url)) return
                binding.webView?.evaluateJavascript(
                    "javascript:window.appKey='YOUR_APP_KEY'", null
                )
                binding.webView?.evaluateJavascript(
                    "javascript:window.appAuthorization='${token}'", null
                )
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                topbarTitleTv.text = view?.title
                //解析html获取json数据
                binding.webView?.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);")
                hideLoading()
            }

            // Always returns true, so the WebView never follows a link on its own. Each branch
            // either loads the URL here explicitly or hands it to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if (url.isNullOrBlank()) {
                    view.loadUrl(url)
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    if (url.contains("https://test-geo.panorama.example")
                        || url.contains("https://pano-geo.panorama.example")
                    ) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        mContext.startActivity(intent)
                    } else {
                        view.loadUrl(url)
                    }
                } else {
                    // Non-web schemes go to whatever app handles them. If none is installed,
                    // ActivityNotFoundException is caught and the link is dropped.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        mContext.startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        ex.printStackTrace()
                    }
                }
                return true
            }
        }

        binding.webView?.setWebChromeClient(object : WebChromeClient() {

            // For fullscreen video, the player view goes into fullscreenContainer while the page
            // area, top bar and status bar are hidden. onHideCustomView undoes each of these
            // steps.
            override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                binding.fullscreenContainer?.addView(view)
                binding.fullscreenContainer?.visibility = View.VISIBLE
                binding.rlAll?.visibility = View.GONE
                topbarLayout.visibility = View.GONE
                hideStatus()
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                binding.fullscreenContainer?.removeAllViews()
                binding.fullscreenContainer?.visibility = View.GONE
                binding.rlAll?.visibility = View.VISIBLE
                topbarLayout.visibility = View.VISIBLE
                showStatus()
            }

            // A page that opens a new window gets a throwaway WebView. Its client redirects the
            // first requested URL into the main WebView, so popups load in place.
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                val newWebView = WebView(view?.context)
                // 新窗口请求的链接在当前页面中打开
                newWebView.setWebViewClient(object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        url?.apply {
                            binding.webView?.loadUrl(this)
                        }
                        return true
                    }
                })
                // The transport must receive the new WebView before sendToTarget, which completes
                // the window-creation handshake.
                val transport = resultMsg?.obj as WebView.WebViewTransport
                transport.webView = newWebView
                resultMsg.sendToTarget()
                return true
            }
        })
    }

    /**
     * Compares scheme, host and port with Constants.URL_PRODUCT, ignoring case for scheme and
     * host. Uri.getPort returns -1 when no port is written, so a page with an explicit :443 does
     * not match a product URL without a port.
     */
    private fun isProductOrigin(pageUrl: String?): Boolean {
        if (pageUrl.isNullOrBlank()) return false
        val page = Uri.parse(pageUrl)
        val product = Uri.parse(Constants.URL_PRODUCT)
        val host = page.host ?: return false
        return host.equals(product.host, ignoreCase = true) &&
                page.scheme.equals(product.scheme, ignoreCase = true) &&
                page.port == product.port
    }

    private lateinit var topbarLayout: View
    private lateinit var topbarLeftBackImage: ImageView
    private lateinit var topbarLeftCloseImage: ImageView
    private lateinit var topbarRightShareImage: ImageView
    private lateinit var topbarTitleTv: TextView

    /**
     * Back walks the WebView history through finish. Close destroys the WebView and pops at once,
     * without the showStatus call that finish makes.
     */
    private fun initTopBar() {
        topbarLeftBackImage.setOnClickListener {
            finish()
        }
        topbarLeftCloseImage.setOnClickListener {
            binding.webView?.destroy()
            pop()
        }
        topbarRightShareImage.setOnClickListener {
            binding.viewClose?.visibility = View.GONE
            binding.llAnimation?.visibility = View.GONE
            // Asks the page's krpanoSWFObject element for the current scene's index, and the
            // callback receives the result as text.
            binding.webView?.evaluateJavascript(
                "javascript:document.getElementById('krpanoSWFObject').get('scene[get(xml.scene)].index');"
            ) { value ->
                val returnValue = value
                val url = binding.webView.url
                val matcher = Pattern.compile(Constants.URL_PRODUCT + mPid + "#scene_id=(.*)").matcher(url)
                val password = if (matcher.find()) matcher.group(1) else ""
                // The scene id sent as sceneIndex is everything after #scene_id= in the current
                // URL, or empty when there is no match. A blank or "null" script result becomes
                // scene "0". Report is offered when nobody is logged in or the user is not the
                // author.
                this@ProductPLayerFragment.showShareDialog(
                    source = ShareProductSource.Player,
                    pid = mPid,
                    name = mProductData.product.property.name,
                    sceneIndex = password,
                    nickname = mProductData.author.nickname,
                    thumbUrl = mProductData.product.property.thumbUrl,
                    describe = mProductData.product.property.remark,
                    author = mProductData.author.nickname,
                    sceneId = if (value!!.isBlank() || "null" == value) "0" else returnValue,
                    dataId = mProductData.product.property.id,
                    isShowReport = !UserUtil.isLogin() || mProductData.author.id != UserUtil.id,
                    avatarUrl = Constants.URL_USER_HEAD + mProductData.author.avatar
                )
                // Records the share click as a Baidu Mobile Stats event.
                StatService.onEvent(mContext, "player_share_click", "作品展示-分享按钮点击") // 作品展示页-分享点击
            }
        }
        topbarLayout.visibility = View.VISIBLE
    }

    /**
     * The loading image's drawable must be an AnimationDrawable, or this cast throws.
     */
    override fun showLoading(loading: Boolean) {
        (binding.loadingImg.drawable as AnimationDrawable).start()
        binding.loadingLayout?.visibility = View.VISIBLE
    }

    override fun hideLoading(loading: Boolean) {
        binding.loadingLayout?.visibility = View.GONE
    }

    override fun errorHandling() {}

    override fun noNetHandling() {}

    override fun showFailedMsg(failedMsg: String) {
        mContext.showFailedTip(failedMsg)
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    /**
     * Focus taken in onPause is given back before the WebView and its timers resume, mirroring
     * onPause.
     */
    override fun onResume() {
        if (audioManager != null) {
            audioManager?.abandonAudioFocus(listener)
            audioManager = null
        }
        super.onResume()
        binding.webView?.onResume()
        binding.webView?.resumeTimers()
    }

    override fun onPause() {
        // Takes transient focus with an empty listener, which asks other players to pause while
        // this fragment is away.
        audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        listener = AudioManager.OnAudioFocusChangeListener { }
        audioManager?.requestAudioFocus(
            listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
        // Pauses the first video and first audio element on the page. The WebView and its timers
        // are paused only in the callback, after that script has run.
        val javaScriptStr =
            "javascript: (function() { var video = document.getElementsByTagName('video')[0];if" +
                    "(video) {   video.pause();}var audio = document.getElementsByTagName('audio')[0];if" +
                    "(audio) {   audio.pause();}})();"
        binding.webView.evaluateJavascript(javaScriptStr) {
            binding.webView?.onPause()
            binding.webView?.pauseTimers()
        }
        super.onPause()
    }


    private fun finish() {
        // Back steps through the WebView's history first. Only at the start of history does it
        // restore the status bar, destroy the WebView and pop the fragment.
        if (binding.webView.canGoBack()) {
            binding.webView?.goBack()
        } else {
            showStatus()
            binding.webView?.destroy()
            pop()
        }
    }

    /**
     * Returning true consumes every back press, so finish alone decides what back does.
     */
    override fun onBackPressedSupport(): Boolean {
        finish()
        return true
    }

    private lateinit var mProductData: ProductPlayerBean
    /**
     * Extracts the product JSON embedded in the page text between the first 'data': and the first
     * }}},. For example, in 'data':{"a":{"b":{}}}, the slice runs from after 'data': through the
     * three braces and drops the comma, giving {"a":{"b":{}}}.
     */
    private fun parseJson(body: String) {
        try {
            val start = "'data':"
            val end = "}}},"
            val posStart = body.indexOf(start)
            val posEnd = body.indexOf(end)
            // If either marker is missing, nothing changes. If }}}, appears before 'data':,
            // substring throws StringIndexOutOfBoundsException, which is caught below.
            if (posStart != -1 && posEnd != -1) {
                val startData = body.substring(posStart + start.length, posEnd + end.length - 1).trim()
                val result = Gson().fromJson<ProductPlayerBean>(
                    startData, ProductPlayerBean::class.java
                )
                mProductData = result
                // Gson can leave this field null when the key is absent. The share dialog then
                // gets an empty description instead.
                if (mProductData.product.property.remark == null) {
                    mProductData.product.property.remark = ""
                }
                // The share button is revealed only after mProductData is assigned, and its click
                // handler reads that field.
                topbarRightShareImage.visibility = View.VISIBLE
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        } catch (ex: JsonParseException) {
            ex.printStackTrace()
        } catch (ex: StringIndexOutOfBoundsException) {
            ex.printStackTrace()
        }
    }

    /**
     * Clears the WebView's cache, history and form data, deletes two WebView database files and
     * wipes all web storage through X5's WebStorage.
     */
    private fun clearWebViewCache() {
        binding.webView?.clearCache(true)
        binding.webView?.clearHistory()
        binding.webView?.clearFormData()
        context?.deleteDatabase("webview.db")
        context?.deleteDatabase("webviewCache.db")
        WebStorage.getInstance().deleteAllData()
    }

    override fun getPageName(): String =
         "作品展示页"
}
