/*
 * Forwards each launch to HomeActivity and finishes at once, passing on the is_current_task and
 * message_type extras. Before starting it, initCv60 reads push extras into a Cv60Bean stored in
 * Hawk, or deletes the stored one. When such push data is present and the app already has other
 * screens running, the new HomeActivity replaces the existing task.
 */
package com.pelvitec.two.zero.yun.page.main

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import com.orhanobut.hawk.Hawk
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.bean.Cv60Bean
import com.pelvitec.two.zero.yun.page.base.BaseActivity

class MainActivity : BaseActivity() {

    override fun getPageName(): String {
        return "MainActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_main)
        initRootFragment()
    }

    private fun initRootFragment() {
        val intent = Intent(this, HomeActivity::class.java)

        val isSource = getIntent().getBooleanExtra("is_current_task",false)
        val messageType = getIntent().getIntExtra("message_type",-1)
        intent.putExtra("is_current_task",isSource)
        intent.putExtra("message_type",messageType)
        // initCv60 runs first on every launch, so the Hawk entry is updated even when the flags
        // are not set.
        if (initCv60(getIntent()) && !isNewApp()){
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent only refreshes the stored push data; no new HomeActivity is started here.
        initCv60(intent)
    }

    private fun initCv60(intent: Intent?): Boolean {
        var hasCv60 = false
        val cv60 = Cv60Bean()
        val pushType = intent?.getStringExtra("type")
        val pathType = intent?.getStringExtra("pathType")
        val cv60Path = intent?.getStringExtra("path")
        if (intent != null) {
            // Only a type of exactly "cv60" marks the data, and a blank pathType or path becomes
            // an empty string.
            cv60.cv60 = !pushType.isNullOrBlank() && pushType == "cv60"
            cv60.pathType = if (pathType.isNullOrBlank()) "" else pathType
            cv60.path = if (cv60Path.isNullOrBlank()) "" else cv60Path
        }
        if (cv60.cv60) {
            Hawk.put("key_app_huawei_cv60", cv60)
            hasCv60 = true
        }else{
            // Deleting the entry stops data from an earlier push being read on a later normal
            // launch.
            Hawk.delete("key_app_huawei_cv60")
        }
        return hasCv60
    }

    /**
     * Returns true only when a task based in this package holds exactly one activity,
     * MainActivity, as both base and top, meaning MainActivity was just launched alone; at most 10
     * running tasks are checked.
     */
    private fun isNewApp(): Boolean {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcessInfos = activityManager.runningAppProcesses
        for (appProcessInfo in appProcessInfos) {
            if (appProcessInfo.processName == packageName) {
                val taskInfos = activityManager.getRunningTasks(10)
                for (taskInfo in taskInfos) {
                    val className = taskInfo.baseActivity!!.className
                    if (className.startsWith(packageName)) {
                        if (taskInfo.numActivities == 1 && taskInfo.baseActivity!!.className == taskInfo.topActivity!!.className) {
                            if ("com.pelvitec.two.zero.yun.page.main.MainActivity" == taskInfo.baseActivity!!
                                    .className
                            ) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }
}
