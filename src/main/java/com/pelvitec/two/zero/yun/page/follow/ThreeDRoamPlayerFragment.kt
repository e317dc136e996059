/*
 * Shows a 3D roam web page for one work in a WebView, under a top bar with a back icon, a title
 * taken from the loaded page and a share icon. The work id, thumbnail, remark and optional share
 * title travel in the fragment arguments and are read lazily. The id is appended to
 * Constants.URL_3D_ROAM to form one address, which is both loaded and shared. The loading overlay
 * is shown when the enter animation ends, and the WebViewClient hides it and reveals the share
 * icon once a page finishes. The back key steps back through WebView history before leaving, and
 * landscape orientation hides the top bar and status.
 */
package com.pelvitec.two.zero.yun.page.follow

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.databinding.Fragment3dRomaPlayerBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.util.showShare3DRoamDialog

/**
 * @Description 3D空间漫游
 */
class ThreeDRoamPlayerFragment() : BaseFragment(false) {

    /** The work's values travel in the arguments, so the system can re-create the page. */
    constructor(mTid: String, mThumbUrl: String, mRemark: String, shareTitle: String? = null) : this() {
        arguments = Bundle().apply {
            putString("tid", mTid)
            putString("thumb_url", mThumbUrl)
            putString("remark", mRemark)
            putString("share_title", shareTitle)
        }
    }

    /**
     * Each property reads its argument once, on first use. The !! means that a fragment built with
     * the no-argument constructor and no arguments, or missing tid, thumb_url or remark, throws
     * here.
     */
    private val mTid: String by lazy { arguments!!.getString("tid")!! }
    private val mThumbUrl: String by lazy { arguments!!.getString("thumb_url")!! }
    private val mRemark: String by lazy { arguments!!.getString("remark")!! }
    /**
     * This may be null, because the constructor's default is null and no !! is applied to the
     * value.
     */
    private val shareTitle: String? by lazy { arguments!!.getString("share_title") }

    private lateinit var binding: Fragment3dRomaPlayerBinding
    /**
     * For example, a tid of "abc" gives Constants.URL_3D_ROAM followed by "abc". The same string
     * is loaded and passed to the share dialog.
     */
    private val url by lazy { Constants.URL_3D_ROAM + mTid }
    private lateinit var topbarLayout: View
    private lateinit var topbarTitleTv: TextView
    private lateinit var topbarRightShareImage: ImageView
    private lateinit var topbarLeftBackImage: ImageView
    private lateinit var loadingLayout: View
    private lateinit var loadingImg: ImageView

    override fun getUi(): Int {
        return R.layout.fragment_3d_roma_player
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = Fragment3dRomaPlayerBinding.inflate(inflater, container, false)
        initViews()
        return binding.root
    }

    /**
     * These lateinit views are found by id on the inflated root. They must be assigned before the
     * top bar, loading or configuration code touches them, and this runs from onCreateView.
     */
    private fun initViews() {
        topbarLayout = binding.root.findViewById(R.id.topbar_layout)
        topbarTitleTv = binding.root.findViewById(R.id.topbar_title_tv)
        topbarLeftBackImage = binding.root.findViewById(R.id.topbar_left_back_image)
        topbarRightShareImage = binding.root.findViewById(R.id.topbar_right_share_image)
        loadingLayout = binding.root.findViewById(R.id.loading_layout)
        loadingImg = binding.root.findViewById(R.id.loading_img)
    }

    /**
     * Loading waits for the enter animation to end, and the overlay is shown before loadUrl so it
     * covers the page from the start.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        showLoading()
        initWebView()
    }

    override fun initView() {
        initTopBar()
    }

    private fun initWebView() {
        binding.webView?.setBackgroundColor(
            ContextCompat.getColor(
                mContext, com.pelvitec.two.zero.yun.basiclib.R.color.app_content_black_bg_color
            )
        )
        binding.webView?.loadUrl(url)
    }

    private fun initTopBar() {
        // The back icon leaves at once and skips the WebView history that the back key walks
        // through in finish.
        topbarLeftBackImage.setOnClickListener {
            binding.webView?.destroy()
            pop()
        }
        topbarRightShareImage.setOnClickListener {
            // If no share title was given, or it is empty, the text in the top bar is shared
            // instead; onPageFinished sets that text from the page title.
            var mTitle = if (shareTitle.isNullOrEmpty()) topbarTitleTv.text.toString() else shareTitle!!
            showShare3DRoamDialog(url, mTitle, mThumbUrl, mRemark)
        }
        binding.topbar?.visibility = View.VISIBLE
    }

    override fun initListener() {
        //监听
        val webViewClient = object : WebViewClient()  {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // This runs for every page that finishes, including links followed inside the
                // WebView, so the title follows the current page.
                topbarTitleTv.text = binding.webView?.title
                //加载好后再显示分享按钮
                topbarRightShareImage.visibility = View.VISIBLE
                //hideLoading
                hideLoading()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A tel: link opens the dialer, and a device with no dialer is silently ignored.
                // Any other URL is loaded in this same WebView. Returning true marks the request
                // as handled here.
                val mUrl = request!!.url.toString()
                if (mUrl.startsWith("tel:")) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(mUrl))
                    try {
                        context!!.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No app on this device can dial, so the link does nothing.
                    }
                    return true
                }
                view!!.loadUrl(mUrl)
                return true
            }
        }
        binding.webView?.webViewClient = webViewClient
    }

    fun showLoading() {
        (loadingImg.drawable as AnimationDrawable).start()
        loadingLayout.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loadingLayout.visibility = View.GONE
    }

    private fun finish() {
        // Each back press moves one page back in WebView history. Only when no history is left
        // does it show the status, destroy the WebView and pop.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            showStatus()
            binding.webView?.destroy()
            pop()
        }
    }

    /**
     * Returning true consumes the back press, so finish alone decides whether to go back in the
     * page or leave.
     */
    override fun onBackPressedSupport(): Boolean {
        finish()
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape hides the top bar and the status. Any other orientation shows both again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            topbarLayout.visibility = View.GONE
            hideStatus()
        } else {
            topbarLayout.visibility = View.VISIBLE
            showStatus()
        }
    }

    override fun getPageName(): String {
        return "3D空间漫游展示页"
    }
}
