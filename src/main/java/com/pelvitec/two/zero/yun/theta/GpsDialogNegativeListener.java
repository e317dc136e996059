package com.pelvitec.two.zero.yun.theta;

import android.content.DialogInterface;

/**
 * "Cancel" in the GPS question: pictures go without a position.
 */
final class GpsDialogNegativeListener implements DialogInterface.OnClickListener {
    private final ThetaActivity activity;

    GpsDialogNegativeListener(ThetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the question. No position is set, and the phone's location settings stay as
        // they are.
        dialog.dismiss();
    }
}
