/*
 * Handles the answer to setting a camera option. A success needs no action, and errors go to the
 * base class, which shows them.
 */
package com.pelvitec.two.zero.yun.theta;

import com.ThreeFramework.jsonMaster.JSONObject;

/**
 * A capture option was set on the camera.
 */
final class SetOptionsListener extends OscListener {

    SetOptionsListener(ThetaActivity activity, boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
        super(activity, runOnUiThread, readingNotify, uploadingNotify);
    }

    @Override
    void onAnswer(JSONObject answer) {
    }
}
