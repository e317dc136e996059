package com.pelvitec.two.zero.yun.page.author

/**
 * Stateless, so one shared instance serves every caller.
 */
internal object NoOpTipDismiss : () -> Unit {
    // Intentionally does nothing.
    override fun invoke() {
    }
}
