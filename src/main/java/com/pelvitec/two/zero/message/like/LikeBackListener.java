package com.pelvitec.two.zero.message.like;

import android.app.Activity;

import com.tools.FinishClickListener;

/**
 * The return button of the likes messages: closes the screen.
 */
public class LikeBackListener extends FinishClickListener {

    /**
     * Only supplies the activity; FinishClickListener does the closing.
     */
    public LikeBackListener(Activity activity) {
        super(activity);
    }
}
