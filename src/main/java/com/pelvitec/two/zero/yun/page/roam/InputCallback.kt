package com.pelvitec.two.zero.yun.page.roam

import android.view.View

/**
 * Result of InputFragment: input() with the text entered on confirm, cancel() when it is closed
 * without confirming.
 */
interface InputCallback {
    /**
     * name is the text as entered, possibly empty. view is the tapped button.
     */
    fun input(view: View?, name: String?)
    fun cancel(view: View?)
}
