package com.pelvitec.two.zero.message.talk;

import android.app.Activity;
import android.view.View;

/**
 * The return button of the comments messages: closes the screen.
 */
public class TalkBackListener implements View.OnClickListener {

    private final Activity activity;

    public TalkBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
