package com.pelvitec.two.zero.message.system;

import android.app.Activity;
import android.view.View;

/**
 * The return button of the system messages: closes the screen.
 */
public class SystemBackListener implements View.OnClickListener {

    private final Activity activity;

    public SystemBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
