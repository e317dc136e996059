package com.pelvitec.two.zero.message.discuss;

import android.app.Activity;
import android.view.View;

/**
 * The return button of the replies messages: closes the screen.
 */
public class DiscussBackListener implements View.OnClickListener {

    private final Activity activity;

    public DiscussBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
