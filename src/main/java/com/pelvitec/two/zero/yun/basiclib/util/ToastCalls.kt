package com.pelvitec.two.zero.yun.basiclib.util

import android.content.Context

/**
 * The same toast for callers that pass the Context as an argument.
 */
fun showShortToast(context: Context, message: CharSequence) {
    // Delegates to the Context extension, so both forms show the same toast.
    context.showShortToast(message)
}
