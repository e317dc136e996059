package com.pelvitec.two.zero.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "finish": the login is done elsewhere (WeChat), so the login screen closes. */
class FinishReceiver extends BroadcastReceiver {

    private final LoginRegisterActivity activity;

    FinishReceiver(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any intent delivered here closes the screen, and its action is not checked.
        activity.finish();
    }
}
