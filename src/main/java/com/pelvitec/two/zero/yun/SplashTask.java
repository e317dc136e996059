package com.pelvitec.two.zero.yun;

import android.app.Activity;
import android.content.Intent;

/**
 * StartActivity's next step once the splash delay is over: the tab screen opens and the splash
 * closes.
 */
public class SplashTask implements Runnable {

    private final Activity activity;

    public SplashTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the splash is already finishing when the delay ends, the tab screen is not opened.
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
