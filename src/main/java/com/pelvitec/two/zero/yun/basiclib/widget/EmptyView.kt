/*
 * A placeholder panel that changes places with a content view. Each show variant makes this view
 * visible and hides the bound content, and hide reverses both. Inside, the loading image and the
 * message layout (icon, title, detail, button) are switched so that one shows at a time. init sets
 * the first state from XML attributes. The content is hidden only if bindView ran before show,
 * because otherwise only this view's own visibility changes.
 */
package com.pelvitec.two.zero.yun.basiclib.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.pelvitec.two.zero.yun.basiclib.R
import com.pelvitec.two.zero.yun.basiclib.databinding.LayoutEmptyViewBinding

/**
 * 空页面：stands in for a bound content view while it loads, when it is empty, or when loading
 * failed (icon, title, detail and an optional button). show(true) shows the loading animation
 * over a hidden content view; show(false) hides itself and shows the content again.
 */
class EmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated layout as a child of this frame.
     */
    private val binding = LayoutEmptyViewBinding.inflate(LayoutInflater.from(context), this)
    private var mContentView: View? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.EmptyView)
        // View.NO_ID marks a missing icon, and showContent uses the same marker to hide the icon.
        val iconRes = a.getResourceId(R.styleable.EmptyView_icon_img, View.NO_ID)
        val title = a.getString(R.styleable.EmptyView_title_text)
        val detail = a.getString(R.styleable.EmptyView_detail_text)
        val btnText = a.getString(R.styleable.EmptyView_btn_text)
        val showLoading = a.getBoolean(R.styleable.EmptyView_show_loading, false)
        a.recycle()
        // show_loading wins over the message attributes when both are set.
        if (showLoading) {
            show(true)
        } else if (iconRes != View.NO_ID || title != null || detail != null || btnText != null) {
            // A message set from XML has no button action, so tapping its button does nothing
            // until a show with a callback replaces it.
            show(iconRes, title, detail, btnText, null)
        } else {
            // With no attributes the view stays gone until a show call.
            visibility = View.GONE
        }
    }

    /** The content this view takes the place of. */
    fun bindView(contentView: View) {
        mContentView = contentView
    }

    fun show(loading: Boolean) {
        if (loading) {
            visibility = View.VISIBLE
            mContentView?.visibility = View.GONE
            setContentVisible(false)
            // The animation runs only if the image holds an AnimationDrawable. Otherwise the image
            // shows as it is.
            binding.emptyViewLoading.visibility = View.VISIBLE
            (binding.emptyViewLoading.drawable as? AnimationDrawable)?.start()
        } else {
            hide()
        }
    }

    fun show(iconRes: Int, titleText: String?, detailText: String?) {
        show(iconRes, titleText, detailText, null, null)
    }

    /**
     * Shows a title and a button with no detail line.
     */
    fun show(iconRes: Int, titleText: String?, buttonText: String?, onButtonClick: () -> Unit) {
        show(iconRes, titleText, null, buttonText, onButtonClick)
    }

    fun show(iconRes: Int, titleText: String?, detailText: String?, buttonText: String?, onButtonClick: (() -> Unit)?) {
        // The light colours are set again here because showDarkBg changes the background and text
        // colours, and those stay after it.
        applyColors(false)
        showContent(iconRes, titleText, detailText, buttonText, onButtonClick)
    }

    /** The same states over a dark background. */
    fun showDarkBg(iconRes: Int, titleText: String?, buttonText: String?, onButtonClick: () -> Unit) {
        applyColors(true)
        showContent(iconRes, titleText, null, buttonText, onButtonClick)
    }

    fun hide() {
        (binding.emptyViewLoading.drawable as? AnimationDrawable)?.stop()
        visibility = View.GONE
        mContentView?.visibility = View.VISIBLE
    }

    fun isShowing(): Boolean = visibility == View.VISIBLE

    /**
     * true only while the panel shows the loading image. After a message state, the loading image
     * is gone and this returns false.
     */
    fun isLoading(): Boolean = isShowing() && binding.emptyViewLoading.visibility == View.VISIBLE

    private fun showContent(iconRes: Int, titleText: String?, detailText: String?, buttonText: String?, onButtonClick: (() -> Unit)?) {
        visibility = View.VISIBLE
        mContentView?.visibility = View.GONE
        (binding.emptyViewLoading.drawable as? AnimationDrawable)?.stop()
        binding.emptyViewLoading.visibility = View.GONE
        binding.emptyViewLayout.visibility = View.VISIBLE
        binding.emptyViewIcon.apply {
            if (iconRes != View.NO_ID) {
                setImageResource(iconRes)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        binding.emptyViewTitle.apply {
            text = titleText
            // A null or empty title hides its row, and the same rule applies to the detail and the
            // button. The layout then closes up without blank lines.
            visibility = if (titleText.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        binding.emptyViewDetail.apply {
            text = detailText
            visibility = if (detailText.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        binding.emptySolidButton.apply {
            text = buttonText
            visibility = if (buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The listener is replaced on each call, even while the button is hidden. With a null
            // callback, a tap does nothing.
            setOnClickListener { onButtonClick?.invoke() }
        }
    }

    /**
     * Toggles the message layout, not the bound content view. show(true) uses it to hide the
     * message while loading.
     */
    private fun setContentVisible(visible: Boolean) {
        binding.emptyViewLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The dark flag picks the background and the title and detail text colours. The button keeps
     * its own colours.
     */
    private fun applyColors(dark: Boolean) {
        setBackgroundColor(ContextCompat.getColor(context, if (dark) R.color.app_content_black_bg_color else R.color.app_empty_layout_bg_color))
        binding.emptyViewTitle.setTextColor(ContextCompat.getColor(context, if (dark) R.color.empty_view_title_dark_color else R.color.empty_view_title_color))
        binding.emptyViewDetail.setTextColor(ContextCompat.getColor(context, if (dark) R.color.empty_view_detail_dark_color else R.color.empty_view_detail_color))
    }
}
