package com.pelvitec.two.zero.my.fans;

import android.app.Activity;
import android.view.View;

/**
 * The return button of "my fans": closes the screen.
 */
public class FansBackListener implements View.OnClickListener {

    private final Activity activity;

    public FansBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
