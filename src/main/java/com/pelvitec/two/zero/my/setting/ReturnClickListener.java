/*
 * Back button of the system settings; a tap goes to the FinishClickListener base with the given
 * activity.
 */
package com.pelvitec.two.zero.my.setting;

import android.app.Activity;

import com.tools.FinishClickListener;

/** The system settings' back button. */
class ReturnClickListener extends FinishClickListener {

    ReturnClickListener(Activity activity) {
        super(activity);
    }
}
