package com.tools;

import android.app.Activity;
import android.view.View;

/** The return button of a first app version's screen: closes the screen. */
public class FinishClickListener implements View.OnClickListener {

    private final Activity activity;

    public FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
