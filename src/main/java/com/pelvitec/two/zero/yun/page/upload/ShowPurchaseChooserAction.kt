package com.pelvitec.two.zero.yun.page.upload

import com.pelvitec.two.zero.yun.page.flutter.MemberPurchaseChooseFragment

/**
 * UploadFragment 购买流程触发 Lambda。
 * 构造 MemberPurchaseChooseFragment 并委托父 fragment 的 childFragmentManager 显示。
 */
internal class ShowPurchaseChooserAction(
    private val fragment: UploadFragment,
) : () -> Unit {
    override fun invoke() {
        val parent = fragment.mParentFragment
        // Shown through the parent's childFragmentManager, so the chooser belongs to the parent
        // fragment, not to UploadFragment. Argument 3 is passed through unchanged.
        MemberPurchaseChooseFragment(parent, 3).show(parent.childFragmentManager)
    }
}
