/*
 * Shows a titled page in an X5 WebView behind a loading dialog, taking the URL and title from the
 * fragment arguments. newInstance packs both into a Bundle. initView creates the dialog before
 * starting the load, so initLoadingView must run before initArgumentData. The dialog is dismissed
 * by whichever comes first: the page finishing, a load or HTTP error (which also shows a failure
 * toast), or a main-thread runnable after 20 seconds. The finish and error callbacks cancel that
 * pending runnable. The back button pops this fragment.
 */
package com.pelvitec.two.zero.yun.page.search.NewSearch

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.jalvinor.pack.playerlib.base.BasicX5WebView

class NewSearchTagsFragment : BaseFragment() {
    private lateinit var mLoadingView: QMUITipDialog

    companion object {
        /**
         * Inside apply, the keys resolve to the new instance's TAG_URL and TAG_TITLE, the same
         * properties that initArgumentData reads back.
         */
        fun newInstance(title: String, url: String) =
            NewSearchTagsFragment().apply {
                arguments = Bundle().apply {
                    putString(TAG_URL, url)
                    putString(TAG_TITLE, title)
                }
            }
    }

    private val TAG_URL = "tag_url"
    private val TAG_TITLE = "tag_title"

    /**
     * Bound to the main looper so the timeout runnable runs on the UI thread, where the dialog can
     * be dismissed.
     */
    private val mLoadingHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Timeout fallback. The isShowing check makes it do nothing if a WebView callback has already
     * dismissed the dialog.
     */
    private val mLoadingRunnable = Runnable {
        if (mLoadingView.isShowing) {
            mLoadingView.dismiss()
        }
    }

    override fun initView() {
        initLoadingView()
        initArgumentData()
    }

    private fun initLoadingView() {
        mLoadingView = mContext.getLoadingTip()
    }

    private fun initArgumentData() {
        // arguments!! throws if the fragment was created without an arguments Bundle, for example
        // not through newInstance.
        val url = arguments!!.getString(TAG_URL)

        view!!.findViewById<TextView>(R.id.tv_title)?.run {
            text = arguments!!.getString(TAG_TITLE)
        }

        // 启动动画
        mLoadingView.show()
        // 加载内容页
        view!!.findViewById<BasicX5WebView>(R.id.webView).loadUrl(url)

        // 20秒后解除掉加载动画
        mLoadingHandler.postDelayed(mLoadingRunnable, 20 * 1000)
    }

    override fun initListener() {
        view!!.findViewById<ImageView>(R.id.ivBack)?.run {
            setOnClickListener {
                pop()
            }
        }

        view!!.findViewById<BasicX5WebView>(R.id.webView)?.run {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Cancels the 20-second fallback so it does not fire later for a page that has
                    // already loaded.
                    mLoadingHandler.removeCallbacks(mLoadingRunnable)
                    if (mLoadingView.isShowing) {
                        mLoadingView.dismiss()
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // The same cleanup as on finish: cancel the timeout and close the dialog
                    // before telling the user the load failed.
                    mLoadingHandler.removeCallbacks(mLoadingRunnable)
                    if (mLoadingView.isShowing) {
                        mLoadingView.dismiss()
                    }

                    Toast.makeText(this@NewSearchTagsFragment.context, "加载失败", Toast.LENGTH_SHORT).show()
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    // HTTP error responses get the same handling as load errors: the timeout is
                    // cancelled, the dialog is closed and a failure toast is shown.
                    mLoadingHandler.removeCallbacks(mLoadingRunnable)
                    if (mLoadingView.isShowing) {
                        mLoadingView.dismiss()
                    }

                    Toast.makeText(this@NewSearchTagsFragment.context, "加载失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun getUi(): Int {
        return R.layout.fragment_new_search_tags
    }

    override fun getPageName(): String {
        return "搜索活动标签跳转页"
    }
}
