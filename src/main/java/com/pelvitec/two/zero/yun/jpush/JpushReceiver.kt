/*
 * Handles the broadcast sent when the user opens a push notification. If one of the app's own
 * activities is on top and the process is in the foreground, it posts a ClickNotificationBusEvent
 * with the system message type on AppBus so live pages can react. Otherwise it starts MainActivity
 * in a fresh task, passing the same message type and an is_current_task flag as extras.
 */
package com.pelvitec.two.zero.yun.jpush

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelvitec.two.zero.yun.basiclib.enums.MessageType
import com.pelvitec.two.zero.yun.basiclib.otto.ClickNotificationBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.page.main.MainActivity

/**
 * 监听主动推送信息的用户点击信息
 *
 */
class JpushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED" == intent?.action ) {
            //通知状态
            if (isAppRunning(context)) {
                AppBus.post(ClickNotificationBusEvent(MessageType.System.type))
            } else {
                val appIntent = Intent(context, MainActivity::class.java)
                appIntent.putExtra("is_current_task", true)
                appIntent.putExtra("message_type", MessageType.System.type)
                // NEW_TASK is needed to start an activity from a receiver's context, and
                // CLEAR_TASK drops any leftover task so MainActivity becomes its root.
                appIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context?.startActivity(appIntent)
            }

        }
    }

    private fun isAppRunning(context: Context?): Boolean {
        val packageName = context?.packageName
        val topActivityName = getTopActivityName(context)
        val processInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(processInfo)
        // All of these must hold: the package name is known, the top task's activity class name
        // begins with that package name, and getMyMemoryState reports this process at foreground
        // importance.
        return packageName != null && topActivityName != null && topActivityName.startsWith(packageName) &&
                processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    private fun getTopActivityName(context: Context?): String? {
        val activityManager = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningTaskInfo = activityManager.getRunningTasks(1)
        return runningTaskInfo?.firstOrNull()?.topActivity?.className
    }
}
