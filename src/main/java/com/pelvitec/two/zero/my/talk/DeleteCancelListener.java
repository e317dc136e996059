package com.pelvitec.two.zero.my.talk;

import android.content.DialogInterface;

/** The delete question answered "cancel": the comment stays. */
class DeleteCancelListener implements DialogInterface.OnClickListener {

    DeleteCancelListener(MyTalkActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses. The list and the server are left untouched.
        dialog.dismiss();
    }
}
