/*
 * Checks whether the user lets the app post notifications, through NotificationManagerCompat. It
 * also opens a system settings page where they can be turned on, chosen by platform level.
 */
package com.pelvitec.two.zero.yun.basiclib.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/**
 * 通知权限：whether the app may post notifications, and the system page where the user turns them on.
 */
object NotificationUtil {

    @JvmStatic
    fun getNotificationStatus(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    @JvmStatic
    fun startNotificationSetting(context: Context) {
        val intent = Intent()
        // From Android 8.0 there is a notification settings page for the app, picked by package
        // name. Older versions open the app details page through a package: Uri instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", context.packageName, null)
        }
        // NEW_TASK lets a context that is not an Activity, such as the application, start the
        // settings page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
