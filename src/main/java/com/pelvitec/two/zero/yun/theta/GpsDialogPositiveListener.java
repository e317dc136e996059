/*
 * Handles the positive button of the GPS dialog: it closes the dialog and opens the system
 * location settings, started from the activity.
 */
package com.pelvitec.two.zero.yun.theta;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "Open" in the GPS question: the phone's location settings.
 */
final class GpsDialogPositiveListener implements DialogInterface.OnClickListener {
    private final ThetaActivity activity;

    GpsDialogPositiveListener(ThetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the settings screen starts, so it is not still showing
        // when the user comes back.
        dialog.dismiss();
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
