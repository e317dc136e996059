/*
 * Shows a modal dialog with an optional title, message, custom content and cancel/confirm buttons,
 * set up by chained setters that each return the dialog. The layout is inflated and attached in
 * the constructor, so setters can run before show(). show() sets visibility from the text the
 * views hold at that moment, hiding blank title, message, buttons and dividers. onCreate then
 * sizes the window and clears its background.
 */
package com.jalvinor.pack.baselib.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.jalvinor.pack.baselib.R
import com.jalvinor.pack.baselib.databinding.LayoutBaseDialogBinding

import org.jetbrains.anko.dip

class BaseDialog(context: Context) : AppCompatDialog(context, R.style.BaseDialog) {

    private lateinit var binding: LayoutBaseDialogBinding

    /**
     * Back presses and outside taps never dismiss it; only the button listeners do.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = LayoutBaseDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Width is the screen width less 40 dip; for example, a 1080 px screen at density 3 gives
        // 1080 - 120 = 960 px. Height wraps the content.
        window?.setLayout((QMUIDisplayHelper.getScreenWidth(context) - context.dip(40)), ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun title(text: String) = this.apply { binding.titleText?.text = text }

    fun message(text: CharSequence) = this.apply { binding.subtitleText?.text = text }

    fun cancelText(text: String) = this.apply { binding.cancelText?.text = text }

    fun confirmText(text: String) = this.apply { binding.confirmText?.text = text }

    fun cancelTextColor(color: Int) = this.apply { binding.cancelText?.setTextColor(ContextCompat.getColor(context, color)) }

    /**
     * The dialog is dismissed before the callback runs; a later call replaces the click listener.
     */
    fun onCancelListener(onCancelListener: () -> Unit = {}) = this.apply {
        binding.cancelText?.setOnClickListener {
            if (isShowing) dismiss()
            onCancelListener()
        }
    }

    /**
     * Passing isDismiss = false leaves the dialog open after the callback runs.
     */
    fun onConfirmListener(isDismiss: Boolean = true, onConfirmListener: () -> Unit = {}) = this.apply {
        binding.confirmText?.setOnClickListener {
            if (isShowing && isDismiss) dismiss()
            onConfirmListener()
        }
    }

    fun customView(view: View) = this.apply {
        // Clearing first makes repeated calls replace the content instead of stacking views.
        binding.customView?.removeAllViews()
        binding.customView?.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun show() {
        // Dismissing first lets show() be called again to refresh visibility.
        if (isShowing) dismiss()
        binding.titleText?.visibility = if (binding.titleText?.text.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.subtitleText?.visibility = if (binding.subtitleText?.text.isNullOrBlank()) View.GONE else View.VISIBLE
        // The divider stays whenever either the title or the message has text.
        binding.dividerView?.visibility = if (binding.titleText?.text.isNullOrBlank() && binding.subtitleText?.text.isNullOrBlank()) View.GONE else View.VISIBLE

        if (binding.cancelText?.text.isNullOrBlank()) {
            binding.cancelText?.visibility = View.GONE
            binding.btnDividerView?.visibility = View.GONE
        } else {
            binding.cancelText?.visibility = View.VISIBLE
            binding.btnDividerView?.visibility = View.VISIBLE
        }

        // Without any button text the whole bottom bar is hidden
        if (binding.cancelText?.text.isNullOrBlank()) {
            // Confirm text is compared to the empty string, so whitespace-only confirm text keeps
            // the bar visible.
            if (binding.confirmText?.text == "") {
                binding.cancelText?.visibility = View.GONE
                binding.confirmText?.visibility = View.GONE
                binding.llBottom?.visibility = View.GONE
                binding.btnDividerView?.visibility = View.GONE
            }
        }

        super.show()
    }

}
