package com.pelvitec.two.zero.yun.page.roam

/**
 * Empty callback for places that require a listener but need no action.
 */
internal object PackageMainFragmentNoOp : () -> Unit {
    // Intentionally does nothing.
    override fun invoke() {}
}
