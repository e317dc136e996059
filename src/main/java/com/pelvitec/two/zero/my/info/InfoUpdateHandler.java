package com.pelvitec.two.zero.my.info;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Redraws the open profile screen from the local user row after a change was saved. */
class InfoUpdateHandler extends Handler {

    /**
     * Bound to the main looper, so the redraw touches views on the UI thread whichever thread
     * sends the message.
     */
    InfoUpdateHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        // Skipped while either static is null, so a message with no profile screen showing does
        // nothing.
        if (EditInfoActivity.context != null && EditInfoActivity.nameText != null) {
            EditInfoActivity.showUserInfo();
        }
    }
}
