/*
 * Shows a roaming work in an embedded WebView and wraps it in a native top bar, a loading overlay,
 * a full-screen video host and a share button. The constructor's arguments supply the page URL and
 * the share-dialog fields. The WebViewClient injects the user token on pages with the same origin
 * as that URL, and after a page finishes it reads share settings and work/author data from the
 * page's scripts. That data goes into RoamBeanSingleton, which decides whether the share dialog
 * offers collecting, and it is cleared on data init, on destroy and whenever a read comes back
 * empty. Back and close navigation, audio focus and WebView pause/resume follow the fragment's
 * visibility and lifecycle.
 */
package com.pelvitec.two.zero.yun.page.follow

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.api.URL_ROAM_PRODUCT_URL
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.bean.ShareConfigBean
import com.pelvitec.two.zero.yun.databinding.FragmentProductPlayerBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.follow.bean.ProductPlayerBean
import com.pelvitec.two.zero.yun.page.follow.view.IProductPlayerViewImpl
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBeanSingleton
import com.pelvitec.two.zero.yun.util.GsonUtil
import com.pelvitec.two.zero.yun.util.showShareDialog
import com.pelvitec.two.zero.yun.util.UserUtil
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import org.jetbrains.anko.runOnUiThread

/**
 * Implements IProductPlayerViewImpl so the view callbacks (loading, failure, server upgrade, no
 * network) act on this page's overlay and tips.
 */
class RoamPlayerFragment() : BaseFragment(false), IProductPlayerViewImpl {

    /** The work's values travel in the arguments, so the system can re-create the page. */
    constructor(mTid: String, mName: String, mThumbUrl: String, mRemark: String, isMine: Boolean) : this() {
        arguments = Bundle().apply {
            putString("tid", mTid)
            putString("name", mName)
            putString("thumb_url", mThumbUrl)
            putString("remark", mRemark)
            putBoolean("is_mine", isMine)
        }
    }

    /**
     * Each lazy value reads the Bundle built by the five-argument constructor; a fragment created
     * without those arguments throws on first access because of the !! on the arguments and on
     * each string.
     */
    private val mTid: String by lazy { arguments!!.getString("tid")!! }
    private val mName: String by lazy { arguments!!.getString("name")!! }
    private val mThumbUrl: String by lazy { arguments!!.getString("thumb_url")!! }
    private val mRemark: String by lazy { arguments!!.getString("remark")!! }
    private val isMine: Boolean by lazy { arguments!!.getBoolean("is_mine") }

    /**
     * Assigned in onCreateView; every later use of binding.webView depends on that having run.
     */
    internal lateinit var binding: FragmentProductPlayerBinding

    /**
     * The work id is appended to URL_ROAN with no separator or encoding, so a tid of 42 gives
     * URL_ROAN followed directly by 42. isSameOriginAsProduct parses this value as its base.
     */
    private val url: String by lazy { Constants.URL_ROAN + mTid }

    /**
     * Non-null only while this page holds transient audio focus taken in onSupportInvisible; set
     * back to null once that focus is given up.
     */
    private var audioManager: AudioManager? = null
    private var listener: AudioManager.OnAudioFocusChangeListener? = null
    /**
     * Stays null until the page's getShareInfo() returns something other than empty or "null", and
     * is passed as is to the share dialog.
     */
    private var shareConfigBean: ShareConfigBean? = null
    /**
     * The lateinit views are assigned in initViews; touching any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var topbarLayout: View
    private lateinit var topbarTitleTv: TextView
    private lateinit var topbarLeftBackImage: ImageView
    private lateinit var topbarLeftCloseImage: ImageView
    private lateinit var topbarRightShareImage: ImageView
    private lateinit var loadingLayout: View
    private lateinit var loadingImg: ImageView
    private lateinit var rlAll: View
    private lateinit var fullscreenContainer: ViewGroup


    override fun getUi(): Int {
        return R.layout.fragment_product_player
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initViews must run here, right after inflation, because initTopBar and the loading
        // methods use the views it finds.
        binding = FragmentProductPlayerBinding.inflate(inflater, container, false)
        initViews()
        return binding.root
    }

    private fun initViews() {
        topbarLayout = binding.root.findViewById(R.id.topbar_layout)
        topbarTitleTv = binding.root.findViewById(R.id.topbar_title_tv)
        topbarLeftBackImage = binding.root.findViewById(R.id.topbar_left_back_image)
        topbarLeftCloseImage = binding.root.findViewById(R.id.topbar_left_close_image)
        topbarRightShareImage = binding.root.findViewById(R.id.topbar_right_share_image)
        loadingLayout = binding.root.findViewById(R.id.loading_layout)
        loadingImg = binding.root.findViewById(R.id.loading_img)
        rlAll = binding.root.findViewById(R.id.rl_all)
        fullscreenContainer = binding.root.findViewById(R.id.fullscreen_container)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)

        // The overlay shown here is hidden in onPageFinished, so it stays up until the first page
        // finishes loading.
        showLoading()

        initWebView()
    }

    override fun initView() {
        initTopBar()
    }

    override fun initData() {
        // Clears data left by an earlier roaming page so it cannot make isAddCollect true for this
        // work before this page's own data is read.
        RoamBeanSingleton.roamBean = null
        RoamBeanSingleton.authorBean = null
    }

    private fun initWebView() {
        binding.webView?.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                com.pelvitec.two.zero.yun.basiclib.R.color.app_content_black_bg_color
            )
        )

        // Handles full-screen video and pop-up windows. The page URL is loaded only after this
        // client is attached.
        binding.webView?.setWebChromeClient(object : com.tencent.smtt.sdk.WebChromeClient() {
            override fun onShowCustomView(
                customView: View?,
                customViewCallback: IX5WebChromeClient.CustomViewCallback?
            ) {
                super.onShowCustomView(customView, customViewCallback)
                // The page's full-screen view is moved into fullscreenContainer while the normal
                // content, top bar and status bar are hidden; onHideCustomView reverses each of
                // these steps.
                fullscreenContainer.addView(customView)
                fullscreenContainer.visibility = View.VISIBLE
                rlAll.visibility = View.GONE
                topbarLayout.visibility = View.GONE
                hideStatus()
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                fullscreenContainer.removeAllViews()
                fullscreenContainer.visibility = View.GONE
                rlAll.visibility = View.VISIBLE
                topbarLayout.visibility = View.VISIBLE
                showStatus()
            }

            override fun onCreateWindow(
                view: com.tencent.smtt.sdk.WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // A pop-up request gets a throwaway WebView whose first navigation is sent to the
                // main WebView instead, so links that open a new window load in place.
                val newWebView = com.tencent.smtt.sdk.WebView(view?.context)
                newWebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                        // 在这里处理跳转逻辑
                        // 加载指定的URL
                        url?.let { binding.webView?.loadUrl(it) }
                        return true // 返回true表示已处理URL加载
                    }
                }
                val webViewTransport = (resultMsg?.obj as com.tencent.smtt.sdk.WebView.WebViewTransport)
                webViewTransport.webView = newWebView
                // Sending the message hands newWebView back to the requesting WebView; returning
                // true reports that the window was created.
                resultMsg.sendToTarget()
                return true
            }

        })
        binding.webView?.loadUrl(url)
    }

    private fun initTopBar() {
        // The share button stays hidden until the delayed reads in onPageFinished finish and show
        // it.
        topbarRightShareImage.visibility = View.GONE

        // Back first walks the WebView history and leaves the page only when there is none left.
        topbarLeftBackImage.setOnClickListener {
            finish()
        }

        topbarLeftCloseImage.setOnClickListener {
            // Close skips the WebView history and also skips the showStatus call that finish
            // makes.
            binding.webView?.destroy()
           pop()
        }

        topbarRightShareImage.setOnClickListener {
            // If share settings were never read, asks the page again. The result fills
            // shareConfigBean only when its callback runs, so the dialog opened below uses
            // whatever value is held at that moment.
            if (shareConfigBean == null) {
                binding.webView?.evaluateJavascript(
                    "interfaceObject.getShareInfo()"
                ) { s ->
                    if (s.isNotEmpty() && s != "null") {
                        kotlin.run {
                            shareConfigBean = GsonUtil().gsonType.fromJson(
                                s,
                                ShareConfigBean::class.java
                            )
                        }
                    }
                }
            }

            binding.webView?.evaluateJavascript(
                "_krp.getState().common.currentScene.id",
            ) { s ->
                if (s == "null") {
                    Toast.makeText(
                        mContext,
                        "场景数据异常，请先进入场景再进行卡片分享！",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // True only when a scene id came back and either the work is the user's own or
                // both singleton beans were filled. For example, a work that is not the user's,
                // with roamBean set but authorBean null, gives false.
                val isAddCollect =
                    ((s != "null" && isMine)
                            || (RoamBeanSingleton.roamBean != null
                            && RoamBeanSingleton.authorBean != null
                            && s != "null"))
                showShareDialog(
                    URL_ROAM_PRODUCT_URL.invoke(mTid),
                    s,
                    mName,
                    mThumbUrl,
                    mRemark,
                    isAddCollect,
                    shareConfigBean
                )
            }
        }

        topbarLayout.visibility = View.VISIBLE
    }

    /**
     * Decides where each link goes and injects page globals. Attached in initListener.
     */
    private val client = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(webView: WebView?, requse: WebResourceRequest?): Boolean {
            val url = requse!!.url.toString()
            // Phone links open the dialer instead of loading. If no app can handle them, the error
            // is printed and the link is still reported as handled.
            if(url.startsWith("tel:")){
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                try {
                    context!!.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                return true
            }else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                // Any other non-HTTP scheme is handed to the system as a view intent, with the
                // same print-and-ignore handling when no app resolves it.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    mContext.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                return true
            } else {
                // HTTP and HTTPS links load in this same WebView, so they join its back history
                // used by finish.
                webView!!.loadUrl(url)
                return true
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // The key and the user's token are injected only on pages whose scheme, host and port
            // match the product URL, so other sites never receive them.
            if (!isSameOriginAsProduct(url)) {
                return
            }
            var token = UserUtil.token

            binding.webView?.evaluateJavascript(
                "javascript:window.appKey='YOUR_APP_KEY'",
                null
            )
            binding.webView?.evaluateJavascript(
                "javascript:window.appAuthorization='$token'",
                null
            )
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            topbarTitleTv.text = binding.webView?.title
            hideLoading()
            // Give the page time to set up its data before reading it
            Thread {
                Thread.sleep(5000)
                // The wait runs on a plain thread, and the WebView calls are posted back to the UI
                // thread, where they must run.
                mContext.runOnUiThread {
                    binding.webView?.evaluateJavascript(
                        "interfaceObject.getShareInfo()"
                    ) { s ->
                        if (s.isNotEmpty() && s != "null") {
                            kotlin.run {
                                shareConfigBean = GsonUtil().gsonType.fromJson(
                                    s,
                                    ShareConfigBean::class.java
                                )
                            }
                        }
                    }
                    // Work and author data are read only for works that are not the user's; for
                    // the user's own work both beans are cleared, and isAddCollect then depends on
                    // isMine.
                    if (!isMine) {
                        binding.webView?.evaluateJavascript(
                            "interfaceObject.getJsonData()"
                        ) { s ->
                            if (s.isNotEmpty() && s != "null") {
                                kotlin.run {
                                    val roamBean =
                                        GsonUtil().gsonType.fromJson(
                                            s,
                                            RoamBean::class.java
                                        )
                                    RoamBeanSingleton.roamBean = roamBean
                                    // The author read is nested in the work callback, so
                                    // authorBean is requested only after roamBean has been stored.
                                    binding.webView?.evaluateJavascript(
                                        "window.data.author"
                                    ) { s ->
                                        if (s.isNotEmpty() && s != "null") {
                                            kotlin.run {
                                                val authorBean = GsonUtil().gsonType.fromJson(
                                                    s,
                                                    ProductPlayerBean.AuthorBean::class.java
                                                )
                                                RoamBeanSingleton.authorBean = authorBean
                                            }
                                        } else {
                                            // A missing author also discards the stored work,
                                            // which keeps the two beans set together or cleared
                                            // together.
                                            RoamBeanSingleton.roamBean = null
                                            RoamBeanSingleton.authorBean = null
                                        }
                                    }
                                }
                            } else {
                                RoamBeanSingleton.roamBean = null
                                RoamBeanSingleton.authorBean = null
                            }
                        }
                    } else {
                        RoamBeanSingleton.roamBean = null
                        RoamBeanSingleton.authorBean = null
                    }
                    // Runs right after the reads are started, not after their callbacks, so the
                    // button can appear before the beans are filled.
                    topbarRightShareImage.visibility = View.VISIBLE
                }
            }.start()
        }
    }

    override fun initListener() {
        // Replaces any client the WebView had with the one that handles links and injects the
        // token.
        binding.webView?.webViewClient = client
    }

    private fun isSameOriginAsProduct(pageUrl: String?): Boolean {
        if (pageUrl.isNullOrEmpty()) return false
        val page = Uri.parse(pageUrl)
        val base = Uri.parse(url)
        if (page.host.isNullOrEmpty()) return false
        return page.scheme.equals(base.scheme, ignoreCase = true)
                && page.host.equals(base.host, ignoreCase = true)
                && page.port == base.port
    }

    /**
     * Assumes loading_img holds an AnimationDrawable, or the cast throws ClassCastException. The
     * animation is started each time and hideLoading only hides the layout.
     */
    override fun showLoading(loading: Boolean) {
        (loadingImg.drawable as AnimationDrawable).start()
        loadingLayout.visibility = View.VISIBLE
    }

    override fun hideLoading(loading: Boolean) {
        loadingLayout.visibility = View.GONE
    }

    override fun showFailedMsg(failedMsg: String) {
        mContext.showFailedTip(failedMsg)
    }

    override fun errorHandling() {
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun noNetHandling() {
    }

    /**
     * Gives up the focus taken while hidden, then resumes the WebView and its JavaScript timers.
     */
    override fun onSupportVisible() {
        audioManager?.let {
            it.abandonAudioFocus(listener)
            audioManager = null
        }
        super.onSupportVisible()
        binding.webView?.onResume()
        binding.webView?.resumeTimers()
    }

    override fun onSupportInvisible() {
        // Takes transient music focus with an empty listener while the page is hidden, then pauses
        // the WebView and its timers. Focus is held until onSupportVisible or onDestroy gives it
        // up.
        audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        listener = AudioManager.OnAudioFocusChangeListener {

        }
        audioManager?.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        super.onSupportInvisible()
        binding.webView?.onPause()
        binding.webView?.pauseTimers()
    }

    /**
     * Gives up audio focus and clears the shared beans so no later page sees this work's data,
     * then destroys the WebView before the base teardown.
     */
    override fun onDestroy() {
        audioManager?.let {
            it.abandonAudioFocus(listener)
            audioManager = null
        }
        RoamBeanSingleton.roamBean = null
        RoamBeanSingleton.authorBean = null
        binding.webView?.destroy()
        super.onDestroy()
    }

    private fun finish() {
        // When the WebView has history this only steps back. Otherwise the status bar is restored,
        // the WebView is destroyed and the fragment is popped.
        if (binding.webView?.canGoBack() == true) {
            binding.webView?.goBack()
        } else {
            showStatus()
            binding.webView?.destroy()
            pop()
        }
    }

    override fun onBackPressedSupport(): Boolean {
        finish()
        return true
    }

    override fun getPageName(): String {
        return "漫游作品展示页"
    }
}
