/*
 * A singleton callback that takes no arguments; invoking it does nothing.
 */
package com.pelvitec.two.zero.yun.page.upload

object ShowNoBoundPhoneDialogCallback : () -> Unit {
    override fun invoke() {

    }
}
