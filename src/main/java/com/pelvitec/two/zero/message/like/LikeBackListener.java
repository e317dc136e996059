package com.pelvitec.two.zero.message.like;

import android.app.Activity;
import android.view.View;

/**
 * The return button of the likes messages: closes the screen.
 */
public class LikeBackListener implements View.OnClickListener {

    private final Activity activity;

    public LikeBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
