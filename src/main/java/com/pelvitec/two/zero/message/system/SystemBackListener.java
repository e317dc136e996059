package com.pelvitec.two.zero.message.system;

import android.app.Activity;

import com.tools.FinishClickListener;

/**
 * The return button of the system messages: closes the screen.
 */
public class SystemBackListener extends FinishClickListener {

    /**
     * Only supplies the activity; FinishClickListener does the closing.
     */
    public SystemBackListener(Activity activity) {
        super(activity);
    }
}
