package com.pelvitec.two.zero.yun.basiclib.util

import android.content.Context

/**
 * The same tips for callers that pass the Context as an argument.
 */
fun showSuccessTip(context: Context, content: String) {
    context.showSuccessTip(content)
}

fun showFailedTip(context: Context, content: String) {
    context.showFailedTip(content)
}

fun showSuccessTip(context: Context, content: String, onDismissListener: () -> Unit) {
    context.showSuccessTip(content, onDismissListener)
}
