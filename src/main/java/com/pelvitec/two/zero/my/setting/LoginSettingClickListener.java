package com.pelvitec.two.zero.my.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvitec.two.zero.my.info.EditInfoActivity;
import com.tools.AccountUtils;

/** "Login settings": the profile with the bound phone, e-mail and WeChat (login first when logged out). */
class LoginSettingClickListener implements View.OnClickListener {

    private final Activity activity;

    LoginSettingClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When logged out, only the login screen opens. This listener does not open the profile
        // afterwards; the user taps again.
        if (!AccountUtils.isLogin(activity)) {
            AccountUtils.toLogin(activity);
            return;
        }
        activity.startActivity(new Intent(activity, EditInfoActivity.class));
    }
}
