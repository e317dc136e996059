/*
 * Click listener that drops repeated clicks on the same view within one second; subclasses put
 * their click handling in onNoDoubleClick.
 */
package com.pelvitec.two.zero.yun.basiclib.util

import android.view.View
import java.util.Calendar

abstract class PerfectClickListener : View.OnClickListener {
    private var lastClickTime: Long = 0
    private var id = -1

    override fun onClick(v: View) {
        val currentTimeMillis = Calendar.getInstance().timeInMillis
        if (id != v.id) {
            id = v.id
            lastClickTime = currentTimeMillis
            onNoDoubleClick(v)
            return
        }
        // lastClickTime changes only when a click passes, so dropped clicks do not extend the
        // window. For example, after a pass at 5000 ms, a click at 5800 is dropped and one at 6001
        // passes.
        if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTimeMillis
            onNoDoubleClick(v)
        }
    }

    protected abstract fun onNoDoubleClick(v: View)

    companion object {
        private const val MIN_CLICK_DELAY_TIME = 1000
    }
}
