/*
 * A no-argument callable that opens a MemberPurchaseChooseFragment, built from utils.mBaseFragment
 * with argument 3, on that fragment's child fragment manager.
 */
package com.pelvitec.two.zero.yun.page.management.qiniuUpload

import com.pelvitec.two.zero.yun.page.flutter.MemberPurchaseChooseFragment

class ShowFailureAction(private val utils :SaveCloudProductUtils
): () -> Unit {

    override fun invoke() {
        showMemberPurchaseChooser()
    }

    private fun showMemberPurchaseChooser() {
        val fragment = MemberPurchaseChooseFragment(utils.mBaseFragment, 3)
        fragment.show(utils.mBaseFragment.childFragmentManager)
    }

}
