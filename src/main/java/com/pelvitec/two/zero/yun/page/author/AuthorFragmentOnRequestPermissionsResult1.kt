package com.pelvitec.two.zero.yun.page.author

/**
 * Stateless, so one shared instance serves every caller.
 */
internal object AuthorFragmentOnRequestPermissionsResult1 : () -> Unit {
    // Intentionally does nothing.
    override fun invoke() {
    }
}
