/*
 * Opens the shop or a product page on a marketplace. When the marketplace app is installed, an
 * explicit intent carries the address to a named activity in that package; otherwise, or if that
 * launch throws, a plain VIEW intent opens the web address. checkPackage picks the path by
 * querying the package manager of App.mInstance.
 */
package com.pelvitec.two.zero.yun.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.pelvitec.two.zero.yun.App

/**
 * 说明：跳转淘宝信息
 * 3D购买地址
 */
private const val TAOBAO_WEB_SHOP = "https://shop.example"
/**
 * App-scheme address for the shop, used only on the installed-app path.
 */
private const val TAOBAO_APP_SHOP =
    "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=100000001"
/**
 * Package checked by checkPackage and used as the explicit target on both app paths.
 */
private const val TAOBAO_PACKAGE_NAME = "com.taobao.taobao"
/**
 * 3D 主题购买地址
 */
private const val TAOBAO_WEB_THETA =
    "https://item.taobao.com/item.htm?id=100000000002"
/**
 * Https address sent to the app's detail activity when the app is installed.
 */
private const val TAOBAO_APP_THETA = "https://detail.tmall.com/item.htm?id=100000000002"

fun Context.startTaobao() {
    try {
        // checkPackage runs inside the try, so its failures also fall through to the web fallback.
        if (checkPackage()) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            //设置data
            intent.data = Uri.parse(TAOBAO_APP_SHOP)
            // NEW_TASK lets startActivity work when the receiver Context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            //指定包名
            intent.setClassName(TAOBAO_PACKAGE_NAME, "com.taobao.android.shop.activity.ShopHomePageActivity")
            this.startActivity(intent)
        } else {
            // This intent has no component, so the system picks a handler for the web URL.
            this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(TAOBAO_WEB_SHOP)))
        }
    } catch (ex: Exception) {
        // Any exception from the app path retries with the web URL, and an exception here is not
        // caught.
        this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(TAOBAO_WEB_SHOP)))
    }

}

/**
 * 说明：跳转淘宝3D主题
 */
fun Context.startTaobaoTheta() {
    try {
        if (checkPackage()) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            //设置data
            intent.data = Uri.parse(TAOBAO_APP_THETA)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            //指定包名
            intent.setClassName(TAOBAO_PACKAGE_NAME, "com.taobao.tao.detail.activity.DetailActivity")
            this.startActivity(intent)
        } else {
            // With no app installed, the product page opens through whatever handles the web link.
            this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(TAOBAO_WEB_THETA)))
        }
    } catch (ex: Exception) {
        // The same web fallback runs when the explicit launch throws.
        this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(TAOBAO_WEB_THETA)))
    }
}

/**
 * 检查是否安装淘宝
 */
private fun checkPackage(): Boolean {
    return try {
        // Only the lookup's success matters, and this flag also matches packages that were
        // uninstalled but kept their data.
        App.mInstance.packageManager.getApplicationInfo(
            TAOBAO_PACKAGE_NAME,
            PackageManager.GET_UNINSTALLED_PACKAGES
        )
        true
    } catch (e1: PackageManager.NameNotFoundException) {
        // Only NameNotFoundException means not installed; other exceptions reach the callers'
        // catch blocks.
        false
    }
}
