package com.pelvitec.two.zero.message.discuss;

import android.app.Activity;

import com.tools.FinishClickListener;

/**
 * The return button of the replies messages: closes the screen.
 */
public class DiscussBackListener extends FinishClickListener {

    /**
     * Only supplies the activity; FinishClickListener does the closing.
     */
    public DiscussBackListener(Activity activity) {
        super(activity);
    }
}
