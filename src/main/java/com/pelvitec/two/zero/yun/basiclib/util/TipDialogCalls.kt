/*
 * Each function passes its arguments unchanged to the Context extension of the same name.
 */
package com.pelvitec.two.zero.yun.basiclib.util

import android.content.Context
import com.pelvitec.two.zero.yun.basiclib.R
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

/**
 * The same tips for callers that pass the Context as an argument.
 */
fun showSuccessTip(context: Context, content: String) {
    context.showSuccessTip(content)
}

fun showFailedTip(context: Context, content: String) {
    context.showFailedTip(content)
}

/**
 * onDismissListener is handed on as is to the extension.
 */
fun showSuccessTip(context: Context, content: String, onDismissListener: () -> Unit) {
    context.showSuccessTip(content, onDismissListener)
}

/**
 * When mag is left out, the default loading text from the resources is used. On the JVM this
 * function is named getLoadingTipOf.
 */
@JvmName("getLoadingTipOf")
fun getLoadingTip(context: Context, mag: String = context.getString(R.string.loading_view_normal_msg)): QMUITipDialog =
    context.getLoadingTip(mag)
