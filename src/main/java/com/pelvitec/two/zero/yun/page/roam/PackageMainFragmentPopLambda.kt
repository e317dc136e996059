package com.pelvitec.two.zero.yun.page.roam

/**
 * Callback that removes the owning fragment from its stack when invoked.
 */
internal class PackageMainFragmentPopLambda(private val fragment: PackageMainFragment) : () -> Unit {
    override fun invoke() {
        fragment.pop()
    }
}
