package com.pelvitec.two.zero.my.fans;

import android.app.Activity;

import com.tools.FinishClickListener;

/**
 * The return button of "my fans": closes the screen.
 */
public class FansBackListener extends FinishClickListener {

    /**
     * Only supplies the activity; FinishClickListener does the closing.
     */
    public FansBackListener(Activity activity) {
        super(activity);
    }
}
