package com.pelvitec.two.zero.yun.theta;

import com.ThreeFramework.jsonMaster.JSONObject;

/**
 * The phone's position was given to the camera for its pictures; a refusal is not shown.
 */
final class GpsInfoListener extends OscListener {

    GpsInfoListener(ThetaActivity activity, boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
        super(activity, runOnUiThread, readingNotify, uploadingNotify);
    }

    @Override
    void onAnswer(JSONObject answer) {
    }

    @Override
    void onCommandError(String message) {
    }
}
