/*
 * Shows a video work as a web page in a Tencent X5 WebView, with a top bar for going back and
 * sharing. The fragment reads the video id from its arguments, looks up its views after inflating
 * the binding, and starts two requests once the enter animation ends: the WebView loads the share
 * URL and the presenter fetches the video JSON. The page-finished callback sets the title and
 * hides the loading view. The JSON callback stores the product data and reveals the share button.
 * While hidden, the fragment requests transient audio focus and pauses the WebView; when it is
 * shown again, it gives up that focus and resumes the WebView.
 */
package com.pelvitec.two.zero.yun.page.follow

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baidu.mobstat.StatService
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.util.showEditTextDialog
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.databinding.FragmentVideoPlayerBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.follow.bean.VideoOneBean
import com.pelvitec.two.zero.yun.page.follow.bean.VideoPlayerBean
import com.pelvitec.two.zero.yun.page.follow.presenter.VideoPlayerPresenter
import com.pelvitec.two.zero.yun.page.follow.view.IVideoPlayerViewImpl
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.util.showShareVideoDialog
import com.pelvitec.two.zero.yun.util.UserUtil
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.jalvinor.pack.baselib.ext.showOneActionDialog

/**
 * 视频播放
 */
class VideoPlayerFragment : BaseFragment(false), IVideoPlayerViewImpl {
    /**
     * Created on first use with this fragment as its view, so results come back through the
     * IVideoPlayerViewImpl callbacks below.
     */
    private val mPresenter: VideoPlayerPresenter by lazy { VideoPlayerPresenter(this) }
    private lateinit var binding: FragmentVideoPlayerBinding

    private var mVid: String = ""
    /**
     * Built once, on first read. mVid must already be set by then, and later changes to mVid do
     * not change the URL.
     */
    private val url: String by lazy { Constants.URL_VIDEO_SHARE + mVid }

    companion object {
        /**
         * Stores the id under "product_id", the key initArgumentData reads back. A fragment built
         * any other way has no arguments and fails there.
         */
        fun newInstance(mVid: String): VideoPlayerFragment {
            val fragment = VideoPlayerFragment()
            val bundle = Bundle()
            bundle.putString("product_id", mVid)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun getUi(): Int {
        return R.layout.fragment_video_player
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initViews must run before any of the lateinit view fields below are read.
        binding = FragmentVideoPlayerBinding.inflate(inflater, container, false)
        initViews()
        return binding.root
    }


    private lateinit var topbarLayout: View
    private lateinit var topbarTitleTv: TextView
    private lateinit var topbarLeftBackImage: ImageView
    private lateinit var topbarRightShareImage: ImageView
    private lateinit var contentLayout: View
    private lateinit var emptyView: EmptyView
    private lateinit var webView: WebView

    private fun initViews() {
        topbarLayout = binding.root.findViewById(R.id.topbar_layout)
        topbarTitleTv = binding.root.findViewById(R.id.topbar_title_tv)
        topbarLeftBackImage = binding.root.findViewById(R.id.topbar_left_back_image)
        topbarRightShareImage = binding.root.findViewById(R.id.topbar_right_share_image)
        contentLayout = binding.root.findViewById(R.id.content_layout)
        emptyView = binding.root.findViewById(R.id.empty_view)
        webView = binding.root.findViewById(R.id.web_view)
    }

    /**
     * Starts the page load and the JSON request together. Loading stays visible until
     * onPageFinished calls hideLoading.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        showLoading()
        webView.loadUrl(url)
        mPresenter.getVideoJson(mVid)
    }

    /**
     * Set only in getVideoJsonSuccess. Reading it earlier throws, which is why the share button is
     * shown only after that call.
     */
    private lateinit var mProductData: VideoPlayerBean.Data

    override fun initData() {
        initArgumentData()
    }

    private fun initArgumentData() {
        // Throws if the arguments are missing or if "product_id" is absent or not a String.
        mVid = arguments!!["product_id"] as String
    }

    override fun initView() {
        initEmptyView()
        initTopBar()
        initWebView()
    }

    private fun initEmptyView() {
        emptyView.bindView(contentLayout)
    }

    private fun initWebView() {
        webView.setBackgroundColor(
            ContextCompat.getColor(mContext, com.pelvitec.two.zero.yun.basiclib.R.color.app_content_black_bg_color)
        )
    }

    private fun initTopBar() {
        // Destroys the WebView before popping, the same step finish takes when there is no web
        // history left.
        topbarLeftBackImage.setOnClickListener {
            webView.destroy()
            pop()
        }
        topbarRightShareImage.setOnClickListener {
            showShareVideoDialog(
                vid = mVid,
                name = mProductData.product.property.name,
                thumbUrl = mProductData.product.property.thumbUrl,
                describe = mProductData.product.property.remark,
                nickname = mProductData.author.nickname,
                dataId = mProductData.product.property.id,
                isShowReport = if (UserUtil.isLogin()) {
                    mProductData.author.id != UserUtil.id
                } else {
                    true
                }
            )
            StatService.onEvent(mContext, "player_share_click", "作品展示-分享按钮点击")
        }
        // The binding exposes the top bar as nullable, so it is only shown when this layout has
        // it.
        binding.topbar?.visibility = View.VISIBLE
    }

    override fun initListener() {
        webView.webViewClient = object: WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The title comes from the loaded page's own title.
                topbarTitleTv.text = webView.title
                hideLoading()
            }
        }
    }

    override fun getVideoJsonSuccess(video: VideoPlayerBean) {
        mProductData = video.data
        // Replaces a null remark with an empty string so the share dialog always gets a non-null
        // description.
        if (mProductData.product.property.remark == null) {
            mProductData.product.property.remark = ""
        }
        // Sets the title again because the JSON may arrive after onPageFinished has already run.
        topbarTitleTv.text = webView.title
        topbarRightShareImage.visibility = View.VISIBLE
    }

    override fun getVideoOneDataSuccess(video: VideoOneBean) {
        // A null or empty password loads the page directly. Any other value must be entered first.
        if (video.data.password.isNullOrEmpty()) {
            webView.loadUrl(url)
        } else {
            showPassword(video.data.password!!)
        }
    }

    /**
     * Compares the entered text exactly with psw. On a mismatch, the error dialog's action reopens
     * this prompt, so it repeats until the right password is given.
     */
    fun showPassword(psw: String) {
        context?.showEditTextDialog("该作品设置了访问密码",
            "请输入密码",
            {},
            { str ->
                if (str == psw) {
                        webView.loadUrl(url)
                }  else {
                    context?.showOneActionDialog(title = "密码错误", message = "请重新输入") {
                        showPassword(psw)
                    }
                }
            })
    }

    /**
     * Loading and content are exclusive: content is hidden while the empty view shows its loading
     * state.
     */
    override fun showLoading(loading: Boolean) {
        contentLayout.visibility = View.GONE
        emptyView.show(loading)
    }

    override fun hideLoading(loading: Boolean) {
        emptyView.show(loading)
        contentLayout.visibility = View.VISIBLE
    }

    /**
     * Errors and lack of network leave the current view as it is.
     */
    override fun errorHandling() {}

    override fun noNetHandling() {}

    override fun showFailedMsg(failedMsg: String) {
        mContext.showFailedTip(failedMsg)
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun getPageName(): String {
        return "作品展示页"
    }


    private var audioManager: AudioManager? = null
    private var listener: AudioManager.OnAudioFocusChangeListener? = null

    /**
     * Releases the focus request made in onSupportInvisible using the same listener, and clears
     * the manager so it is released only once. Then it resumes the WebView and its timers.
     */
    override fun onSupportVisible() {
        if (audioManager != null) {
            audioManager!!.abandonAudioFocus(listener)
            audioManager = null
        }
        super.onSupportVisible()
        webView.onResume()
        webView.resumeTimers()
    }

    override fun onSupportInvisible() {
        // Requests transient focus on the music stream with a no-op listener. The manager and
        // listener are kept so onSupportVisible can abandon this same request.
        audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        listener = AudioManager.OnAudioFocusChangeListener {}
        audioManager?.requestAudioFocus(
            listener,
            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
        super.onSupportInvisible()
        webView.onPause()
    }


    /**
     * Walks back through the WebView's history first. Only when there is none left does it restore
     * the status bar, destroy the WebView and leave.
     */
    private fun finish() {
        if (webView.canGoBack()) {
            webView.goBack()                                            // goBack()表示返回WebView的上一页面
        } else {
            showStatus()
            webView.destroy()
            pop()
        }
    }

    /**
     * Always returns true, so back presses never go past this fragment's own handling.
     */
    override fun onBackPressedSupport(): Boolean {
        finish()
        return true
    }


    /**
     * Landscape hides the top bar and status bar so the page fills the screen. Any other
     * orientation restores both.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            topbarLayout.visibility = View.GONE
            hideStatus()
        } else {
            topbarLayout.visibility = View.VISIBLE
            showStatus()
        }
    }
}
