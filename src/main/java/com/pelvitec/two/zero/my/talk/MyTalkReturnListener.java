package com.pelvitec.two.zero.my.talk;

import com.tools.FinishClickListener;

/** My comments' back button. */
class MyTalkReturnListener extends FinishClickListener {

    /**
     * Adds nothing to FinishClickListener beyond binding it to this activity.
     */
    MyTalkReturnListener(MyTalkActivity activity) {
        super(activity);
    }
}
