/*
 * Opens the VR settings page on a tap, started from the activity given at construction, with no
 * extras passed.
 */
package com.pelvitec.two.zero.my.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** "VR settings": music, gyroscope, comments and high definition. */
class VrSettingClickListener implements View.OnClickListener {

    private final Activity activity;

    VrSettingClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SystemVrSettingActivity.class));
    }
}
