package com.pelvitec.two.zero.yun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tools.AccountUtils;

/**
 * The tab screen's broadcasts: "login" connects the message socket, "login", "revise" (profile
 * edited) and "editMessage" redraw the pages that show the member.
 */
class MessageReceiver extends BroadcastReceiver {

    private final MainActivity activity;

    MessageReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Connects only if a socket exists, is not yet connected and the member is logged in, so
        // repeated "login" broadcasts do not connect again.
        if ("login".equals(action) && activity.socket != null && !activity.socket.connected()
                && AccountUtils.isLogin(context)) {
            activity.socket.connect();
        }
        // The settings page redraws for every broadcast. The first tab rebuilds only on "login".
        if (activity.settingPage != null) {
            activity.settingPage.refresh();
        }
        if (activity.indexPage != null && "login".equals(action)) {
            activity.indexPage.refresh();
        }
    }
}
