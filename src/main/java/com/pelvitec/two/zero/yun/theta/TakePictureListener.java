package com.pelvitec.two.zero.yun.theta;

import com.ThreeFramework.jsonMaster.JSONObject;

/**
 * The camera took the shot, or is still taking it: a finished shot lists the newest picture, a
 * running one is polled until done.
 */
final class TakePictureListener extends OscListener {

    TakePictureListener(ThetaActivity activity, boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
        super(activity, runOnUiThread, readingNotify, uploadingNotify);
    }

    @Override
    void onAnswer(JSONObject answer) {
        // A shot that is already done skips polling.
        if ("done".equals(answer.optString("state"))) {
            activity.onPictureTaken();
        } else {
            // The command id in this answer is what each poll asks about, with POLL_PERIOD_MS
            // between polls.
            activity.statusPoller = new CameraStatusPoller(activity, answer.optString("id"));
            activity.handler.postDelayed(activity.pollTask, ThetaActivity.POLL_PERIOD_MS);
        }
    }
}
