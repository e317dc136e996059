package com.pelvitec.two.zero.yun.page.roam

import com.pelvitec.two.zero.yun.page.management.qiniuUpload.SaveCloudProductUtils

internal class PackageMainFragmentSaveCloudLambda(private val fragment: PackageMainFragment) : () -> Unit {
    override fun invoke() {
        val utils = SaveCloudProductUtils(fragment.mContext, fragment, false)
        utils.onSaveListener = PackageMainFragmentSaveListener(fragment)
        // mRoamBean and mOriginRoam must both be set before this runs; otherwise the !! throws.
        utils.saveCloudProduct(fragment.mRoamBean!!, fragment.mOriginRoam!!)
    }
}
