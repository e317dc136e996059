/*
 * Shows a 3D model web page in a WebView, loaded from Constants.URL_3D_MODEL plus the model id
 * given to the constructor. onCreateView inflates the binding and looks up the top bar and loading
 * views. After the enter animation it shows a loading animation and loads the page. When the page
 * finishes, the client set in initListener shows the page title, hides the loading view and, two
 * seconds later, asks the page's interfaceObject for share info as JSON before showing the share
 * button. Back presses walk the WebView history before the fragment is popped, and landscape hides
 * the top bar and status bar.
 */
package com.pelvitec.two.zero.yun.page.follow

import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.bean.ShareConfigBean
import com.pelvitec.two.zero.yun.databinding.Fragment3dPlayerBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.util.GsonUtil
import com.pelvitec.two.zero.yun.util.showShare3DDialog

class ThreeDPlayerFragment : BaseFragment {

    /**
     * The id picks the page to load; the thumbnail and remark are only passed on to the share
     * dialog.
     */
    constructor(mTid: String, mThumbUrl: String, mRemark: String) : super() {
        this.mTid = mTid
        this.mThumbUrl = mThumbUrl
        this.mRemark = mRemark

    }

    override fun getPageName(): String {
        return "3D模型展示页"
    }

    private val mTid: String
    private val mThumbUrl: String
    private val mRemark: String

    /**
     * The base model address plus mTid, used for loading and sharing.
     */
    private val url: String get() = Constants.URL_3D_MODEL + mTid
    /**
     * Assigned in onCreateView, and the views below are looked up from its root in initViews, so
     * none of them may be used before onCreateView runs.
     */
    private lateinit var binding: Fragment3dPlayerBinding
    private lateinit var topbarLayout: View
    private lateinit var topbarTitleTv: TextView
    private lateinit var topbarLeftBackImage: ImageView
    private lateinit var topbarRightShareImage: ImageView

    /**
     * Stays null until getShareInfo returns a non-empty result other than "null"; once it is set,
     * a share click no longer queries the page.
     */
    private var shareConfigBean: ShareConfigBean? = null

    private lateinit var loadingLayout: View
    private lateinit var loadingImg: ImageView

    override fun getUi(): Int {
        return R.layout.fragment_3d_player
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Fragment3dPlayerBinding.inflate(inflater, container, false)
        initViews()
        return binding.root
    }

    private fun initViews() {
        topbarLayout = binding.root.findViewById(R.id.topbar_layout)
        topbarTitleTv = binding.root.findViewById(R.id.topbar_title_tv)
        topbarLeftBackImage = binding.root.findViewById(R.id.topbar_left_back_image)
        topbarRightShareImage = binding.root.findViewById(R.id.topbar_right_share_image)
        loadingLayout = binding.root.findViewById(R.id.loading_layout)
        loadingImg = binding.root.findViewById(R.id.loading_img)
    }

    /**
     * The loading view is shown before the load starts, so it covers the WebView until
     * onPageFinished hides it.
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
        binding.webView?.apply {
            setBackgroundColor(ContextCompat.getColor(mContext, com.pelvitec.two.zero.yun.basiclib.R.color.app_content_black_bg_color))
            loadUrl(this@ThreeDPlayerFragment.url)
        }
    }

    private fun initTopBar() {
        topbarLeftBackImage.setOnClickListener {
            // Unlike the system back press in finish, this button skips the WebView history and
            // leaves at once.
            binding.webView?.destroy()
            pop()
        }

        topbarRightShareImage.setOnClickListener {
            if (shareConfigBean == null) {
                // evaluateJavascript passes the script result as a JSON string, and a null or
                // undefined result arrives as the literal text "null", which is why that value is
                // skipped.
                binding.webView?.evaluateJavascript("interfaceObject.getShareInfo()") {
                    if (!it.isNullOrEmpty() && it != "null") shareConfigBean = GsonUtil().gsonType.fromJson(it, ShareConfigBean::class.java)
                }
            }
            // The dialog gets the cached bean, which may be null, plus the model URL, the title
            // now shown, the thumbnail and the remark.
            showShare3DDialog(shareConfigBean, url, topbarTitleTv.text.toString(), mThumbUrl, mRemark)
        }
        binding.topbar?.visibility = View.VISIBLE
    }

    override fun initListener() {
        val client = object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                topbarTitleTv.text = binding.webView?.title
                hideLoading()
                // Give the page time to set up its JS interface before asking for share info
                Handler().postDelayed({
                    binding.webView?.evaluateJavascript("interfaceObject.getShareInfo()") {
                        if (!it.isNullOrEmpty() && it != "null") shareConfigBean = GsonUtil().gsonType.fromJson(it, ShareConfigBean::class.java)
                    }
                    // The share button appears only once the delayed query has been sent, 2000 ms
                    // after the page finishes.
                    topbarRightShareImage.visibility = View.VISIBLE
                }, 2000L)
            }
        }
        // The title, loading and share-info steps above run only for page loads seen by this
        // client once it is attached.
        binding.webView?.webViewClient = client
    }

    /**
     * The cast requires loading_img to hold an animation drawable; any other drawable throws
     * ClassCastException.
     */
    fun showLoading() {
        (loadingImg.drawable as AnimationDrawable).start()
        loadingLayout.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loadingLayout.visibility = View.GONE
    }

    /**
     * Each back press steps one page back in the WebView. For example, after following two links,
     * the third press restores the status bar, destroys the WebView and pops the fragment.
     */
    private fun finish() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            showStatus()
            binding.webView?.destroy()
            pop()
        }
    }

    override fun onBackPressedSupport(): Boolean {
        finish()
        // Returning true marks the back press as handled after finish runs.
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape gives the page the full screen; any other orientation brings back the top bar
        // and status bar.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            topbarLayout.visibility = View.GONE
            hideStatus()
        } else {
            topbarLayout.visibility = View.VISIBLE
            showStatus()
        }
    }
}
