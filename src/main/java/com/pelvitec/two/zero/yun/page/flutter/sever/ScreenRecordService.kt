/*
 * Keeps screen recording running as a foreground service with an ongoing notification. onCreate
 * publishes the live service through the companion instance field and onDestroy clears it, so that
 * reference exists only while the service does. Each start command first ensures the channel
 * exists, then enters the foreground, then posts ServiceStartedEvent so listeners learn foreground
 * mode is active.
 */
package com.pelvitec.two.zero.yun.page.flutter.sever

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.ServiceStartedEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus

/**
 * 给视频录制提供前台服务通知保活
 */
class ScreenRecordService : Service() {

    companion object {
        /**
         * Null before onCreate and after onDestroy, so readers must check it.
         */
        var instance: ScreenRecordService? = null
        const val NOTIFICATION_ID = 1
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        createNotificationChannel()
        val notification = Notification.Builder(this, "channel1")
            .setContentTitle("视频录制")
            .setContentText("视频录制中...")
            .setSmallIcon(R.mipmap.yun)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        AppBus.post(ServiceStartedEvent())
        // If the process is killed, the system does not recreate the service on its own.
        return START_NOT_STICKY
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val serviceChannel = NotificationChannel(
            "channel1",
            "Screen Recording Notification",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(serviceChannel)
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }
}
