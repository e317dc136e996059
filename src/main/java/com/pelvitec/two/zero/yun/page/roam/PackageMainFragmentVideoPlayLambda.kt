package com.pelvitec.two.zero.yun.page.roam

/**
 * Callback that forwards to the fragment's video time handling.
 */
internal class PackageMainFragmentVideoPlayLambda(private val fragment: PackageMainFragment) : () -> Unit {
    override fun invoke() {
        fragment.videoTimeInvoke()
    }
}
