package com.pelvitec.two.zero.message.talk;

import android.app.Activity;

import com.tools.FinishClickListener;

/**
 * The return button of the comments messages: closes the screen.
 */
public class TalkBackListener extends FinishClickListener {

    /**
     * Only supplies the activity; FinishClickListener does the closing.
     */
    public TalkBackListener(Activity activity) {
        super(activity);
    }
}
