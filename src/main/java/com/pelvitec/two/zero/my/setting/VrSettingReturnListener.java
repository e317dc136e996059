package com.pelvitec.two.zero.my.setting;

import android.view.KeyEvent;
import android.view.View;

/** The VR settings' back button: the switches are saved as with the back key, and the page closes. */
class VrSettingReturnListener implements View.OnClickListener {

    private final SystemVrSettingActivity activity;

    VrSettingReturnListener(SystemVrSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The back key is replayed through onKeyDown so the switches are saved as with the real
        // key. finish is called after it regardless.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.finish();
    }
}
