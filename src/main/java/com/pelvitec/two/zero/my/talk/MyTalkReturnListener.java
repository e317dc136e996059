package com.pelvitec.two.zero.my.talk;

import android.view.View;

/** My comments' back button. */
class MyTalkReturnListener implements View.OnClickListener {

    private final MyTalkActivity activity;

    MyTalkReturnListener(MyTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
