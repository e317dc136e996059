/*
 * Builds its two children itself and routes every visual change through showLoading, the only
 * place that decides what shows. onStateChanged shows the animation only in the Loading state.
 * setNoMoreData latches a flag that silences later state changes until it is cleared, so the
 * no-more text stays put. The idle text depends on that flag, so the flag has to be set before
 * showLoading runs.
 */
package com.pelvitec.two.zero.yun.basiclib.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelvitec.two.zero.yun.basiclib.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

/**
 * The app's load-more footer for SmartRefreshLayout: the loading animation while a page loads, and
 * a line saying there is nothing more once the list is complete.
 */
class RefreshFooter @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), com.scwang.smartrefresh.layout.api.RefreshFooter {

    /**
     * showLoading reads this drawable with `as?`, so a drawable that is not an AnimationDrawable
     * is shown and hidden but never animated.
     */
    private val loadingView = ImageView(context).apply { setImageResource(R.drawable.loading_animalist) }
    private val textView = TextView(context).apply {
        setTextColor(ContextCompat.getColor(context, R.color.empty_view_detail_color))
        textSize = 13f
    }
    /**
     * While true, onStateChanged returns at once, so neither pull nor loading text can replace the
     * no-more text.
     */
    private var mNoMoreData = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        minimumHeight = QMUIDisplayHelper.dp2px(context, 50)
        val size = QMUIDisplayHelper.dp2px(context, 24)
        addView(loadingView, LayoutParams(size, size))
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            leftMargin = QMUIDisplayHelper.dp2px(context, 8)
        })
        // Starts idle: the animation is hidden and the text is the pull text, or the no-more text
        // if the flag is set.
        showLoading(false)
    }

    override fun getView(): View = this

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Without this early return, a Loading state after the list is complete would bring back
        // the spinner and the loading text.
        if (mNoMoreData) return
        showLoading(newState == RefreshState.Loading)
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // Set before showLoading, because the else branch there picks the text from this flag.
        mNoMoreData = noMoreData
        showLoading(false)
        return true
    }

    private fun showLoading(loading: Boolean) {
        val animation = loadingView.drawable as? AnimationDrawable
        if (loading) {
            loadingView.visibility = View.VISIBLE
            textView.setText(R.string.refresh_footer_loading_text)
            animation?.start()
        } else {
            // Stopped before it is hidden, so a footer that is gone is not left running its
            // animation.
            animation?.stop()
            loadingView.visibility = View.GONE
            textView.setText(if (mNoMoreData) R.string.refresh_footer_no_more_text else R.string.refresh_footer_pull_text)
        }
    }
}
