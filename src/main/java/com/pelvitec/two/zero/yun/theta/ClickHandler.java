/*
 * One listener for every control on the Theta screen, picking the action by the clicked view's id.
 * Some branches call the activity's session, shooting and image-list methods, and others only show
 * or hide its panels. Views with an id not listed here are ignored.
 */
package com.pelvitec.two.zero.yun.theta;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.pelvitec.two.zero.yun.R;

/**
 * The buttons of the Theta screen: back, Wi-Fi settings, connect, shoot (after the chosen delay),
 * the delay and exposure panels.
 */
final class ClickHandler implements View.OnClickListener {
    private final ThetaActivity activity;

    ClickHandler(ThetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.return_button) {
            activity.finish();
        } else if (id == R.id.set_wifi_button) {
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else if (id == R.id.join_theta_button) {
            // Opens the camera session; the same call is used when a retry is posted later.
            activity.startSession();
        } else if (id == R.id.take_photo_image) {
            activity.shoot();
        } else if (id == R.id.check_photo_store_image) {
            // Asks the camera for its image list; the answer loads the thumbnail of the newest
            // picture.
            activity.listImages();
        } else if (id == R.id.choose_model_button) {
            // The choose and close buttons open and hide the same exposure program panel.
            activity.exposeProgramLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.no_choose_model_button) {
            activity.exposeProgramLayout.setVisibility(View.GONE);
        } else if (id == R.id.three_second_button) {
            // The three delay buttons only store the delay; the shutter reads it when shoot()
            // runs.
            activity.setDelay(3);
        } else if (id == R.id.ten_second_button) {
            activity.setDelay(10);
        } else if (id == R.id.no_delay_button) {
            activity.setDelay(0);
        } else if (id == R.id.delay_time_choose_text) {
            activity.delayTimeLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.expose_layout) {
            // The exposure row toggles its data panel: each tap flips it between shown and hidden.
            activity.exposeDataLayout.setVisibility(
                    activity.exposeDataLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.delay_time_layout) {
            // A tap on the delay panel itself closes it.
            activity.delayTimeLayout.setVisibility(View.GONE);
        }
    }
}
