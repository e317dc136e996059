package com.pelvitec.two.zero.yun.page.roam

import android.content.Intent
import android.net.Uri

internal class PackageMainFragmentPackageSettingsLambda(private val fragment: PackageMainFragment) : () -> Unit {
    override fun invoke() {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        // Uri.fromParts builds a URI of the form package:<name>, which this settings action reads
        // to pick the app.
        intent.data = Uri.fromParts("package", fragment.mContext.packageName, null)
        fragment.startActivity(intent)
    }
}
