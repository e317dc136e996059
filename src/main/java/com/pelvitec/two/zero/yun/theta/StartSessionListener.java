package com.pelvitec.two.zero.yun.theta;

import com.ThreeFramework.jsonMaster.JSONObject;

/**
 * The session is open: the screen shows the camera, its live view and sends the position. A
 * camera that does not answer leaves the "not connected" view and is asked again later.
 */
final class StartSessionListener extends OscListener {

    StartSessionListener(ThetaActivity activity, boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
        super(activity, runOnUiThread, readingNotify, uploadingNotify);
    }

    @Override
    void onAnswer(JSONObject answer) {
        JSONObject results = answer.optJSONObject("results");
        // sessionId stays null when the answer has no results.
        activity.sessionId = results != null ? results.optString("sessionId", null) : null;
        activity.showConnected(true);
        activity.setGpsLocation();
        // Posted, not run, so the live view starts after this callback returns.
        activity.handler.post(activity.startTask);
    }

    @Override
    void onCommandError(String message) {
        activity.showConnected(false);
        // Removing first keeps a single retry pending however many failures arrive.
        activity.handler.removeCallbacks(activity.retryTask);
        activity.handler.postDelayed(activity.retryTask, ThetaActivity.RETRY_DELAY_MS);
    }
}
