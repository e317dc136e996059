/*
 * Checks whether a given app is installed and opens it by package name. Each isXAvailable wrapper
 * passes a fixed package name to isPackageAvailable. openAppWithPackageName uses that same check
 * to choose between showing errorMsg and starting the app's launch intent.
 */
package com.pelvitec.two.zero.yun.basiclib.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * 检测App是否安装
 */
object AppInstallUtil {

    const val wechatPackageName = "com.tencent.mm"

    const val weiboPackageName = "com.sina.weibo"

    const val qqPackageName = "com.tencent.mobileqq"

    const val tiktokPackageName = "com.ss.android.ugc.aweme"

    private var cachedList: List<PackageInfo> = emptyList()

    // 缓存的有效时间
    private const val CACHED_TIME = 5 * 60 * 1000

    private var lastDetectTime: Long = 0

    fun isWeChatAvailable(context: Context): Boolean = isPackageAvailable(context, wechatPackageName)

    fun isQQClientAvailable(context: Context): Boolean = isPackageAvailable(context, qqPackageName)

    fun isWeiboAvailable(context: Context): Boolean = isPackageAvailable(context, weiboPackageName)

    fun isTikTokAvailable(context: Context): Boolean = isPackageAvailable(context, tiktokPackageName)

    fun isPackageAvailable(
        context: Context,
        pkgName: String
    ): Boolean {
        // If getPackageInfo throws NameNotFoundException, the app still counts as present when the
        // package manager returns a launch intent for it. Otherwise the result is false.
        return try {
            context.packageManager.getPackageInfo(pkgName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            val launchIntent = context.packageManager.getLaunchIntentForPackage(pkgName)
            launchIntent != null
        }
    }

    private fun getCachedList(context: Context): List<PackageInfo> {
        val pm = context.packageManager
        if (cachedList.isEmpty() || System.currentTimeMillis() - lastDetectTime > CACHED_TIME) {
            cachedList = pm.getInstalledPackages(0)
            lastDetectTime = System.currentTimeMillis()
        }
        return cachedList
    }

    /**
     * 打开指定包名第三方应用 如果不存在 弹出吐司 completeListener执行后续spm埋点
     */
    fun openAppWithPackageName(
        context: Context,
        packageName: String,
        errorMsg: String,
        completeListener: () -> Unit
    ) {
        val packageManger = context.packageManager
        val intent = packageManger.getLaunchIntentForPackage(packageName)
        // The intent is fetched first, but it is used only if the availability check passes. A
        // missing app gets showFailedTip with errorMsg instead.
        if (!isPackageAvailable(context, packageName)) {
            showFailedTip(context, errorMsg)
        } else {
            // The listener runs before startActivity, so its follow-up tracking happens before the
            // app is opened.
            completeListener.invoke()
            context.startActivity(intent)
        }
    }
}
