/*
 * Broadcast receiver for JPush intents that branches on the intent action. Registration IDs,
 * custom messages and received notifications are only logged, while an opened notification starts
 * an activity. launchFromNotification copies the notification title and alert text into "title"
 * and "message" extras. It then picks the target from AppStateManager.isAppRunning: JPushActivity
 * shows them over a running app, otherwise StartActivity is started with a no_current_task flag.
 */
package com.pelvitec.two.zero.yun.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.pelvitec.two.zero.yun.util.AppStateManager;
import com.pelvitec.two.zero.yun.view.activity.StartActivity;

public class JPushReceiver extends BroadcastReceiver{
    private static final String TAG = JPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + AppStateManager.getInstance().bundleToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // The registration ID is logged but not stored anywhere here.
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "JPush用户注册成功 Registration Id : " + regId);
        } else if(JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");
            handleCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "接受到推送下来的通知 ID: " + notifactionId);
            logNotification(bundle);
        } else if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            launchFromNotification(context, bundle);
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * For a notification that arrived but was not opened: its title, alert text and extras are
     * only written to the log.
     */
    private void logNotification(Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        Log.d(TAG, " title : " + title);
        String content = bundle.getString(JPushInterface.EXTRA_ALERT);
        Log.d(TAG, "message : " + content);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.d(TAG, "extras : " + extras);
    }

    private void launchFromNotification(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String msg = bundle.getString(JPushInterface.EXTRA_ALERT);
        Intent intent = new Intent();
        // NEW_TASK is needed because startActivity is called from a receiver's Context, not from
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("message", msg);

        // Both targets receive the same title and message extras; only the class and the extra
        // flag differ.
        if (AppStateManager.getInstance().isAppRunning(context)){
            intent.setClass(context, JPushActivity.class);
        }else {
            intent.setClass(context, StartActivity.class);
            intent.putExtra("no_current_task", true);
            Log.i(TAG, "应用未启动");
        }

        context.startActivity(intent);
    }

    /**
     * Custom messages carry their payload in EXTRA_MESSAGE and are only logged; nothing is shown
     * to the user.
     */
    private void handleCustomMessage(Context context, Bundle bundle){
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        Log.d(TAG, "message : " + message);
    }
}
