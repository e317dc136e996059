/*
 * Flat immutable data holder whose equality and copy cover all eight constructor fields.
 */
package com.pelvitec.two.zero.yun.page.vip.bean

data class PackageBean(
    val packageId: Int,
    val name: String,
    val remark: String,
    val appThumb: String,
    val webThumb: String,
    val buyOptions: String,
    val iosInternalPay: Int,
    val iosProductId: String
)
