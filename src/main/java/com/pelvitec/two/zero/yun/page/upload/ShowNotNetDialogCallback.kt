/*
 * A stateless singleton callback that takes no arguments and does nothing when invoked.
 */
package com.pelvitec.two.zero.yun.page.upload

object ShowNotNetDialogCallback : () -> Unit {
    override fun invoke() {

    }
}
