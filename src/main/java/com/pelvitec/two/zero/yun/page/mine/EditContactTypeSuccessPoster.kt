/*
 * Posts a new EditContactTypeSuccessBusEvent to the default EventBus, and being a () -> Unit, it
 * can be passed as a callback.
 */
package com.pelvitec.two.zero.yun.page.mine

import com.pelvitec.two.zero.yun.page.mine.otto.EditContactTypeSuccessBusEvent
import org.greenrobot.eventbus.EventBus

object EditContactTypeSuccessPoster : () -> Unit {
    override fun invoke() {
        postEditSuccess()
    }

    fun postEditSuccess() {
        EventBus.getDefault().post(EditContactTypeSuccessBusEvent())
    }
}
