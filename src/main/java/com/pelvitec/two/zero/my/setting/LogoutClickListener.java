package com.pelvitec.two.zero.my.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvitec.two.zero.yun.util.AccountManager;

/** "Log out": the login is forgotten, "logout" is broadcast and the settings close. */
class LogoutClickListener implements View.OnClickListener {

    private final Activity activity;

    LogoutClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The login is forgotten before the broadcast is sent, so whatever handles "logout" runs
        // after logout returned.
        AccountManager.getInstance().logout(activity);
        activity.sendBroadcast(new Intent("logout"));
        activity.finish();
    }
}
