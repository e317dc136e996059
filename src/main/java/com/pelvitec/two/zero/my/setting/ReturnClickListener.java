package com.pelvitec.two.zero.my.setting;

import android.app.Activity;
import android.view.View;

/** The system settings' back button. */
class ReturnClickListener implements View.OnClickListener {

    private final Activity activity;

    ReturnClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
