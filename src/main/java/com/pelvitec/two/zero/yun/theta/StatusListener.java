package com.pelvitec.two.zero.yun.theta;

import com.ThreeFramework.jsonMaster.JSONObject;

/**
 * State of a running command: done goes on with the newest picture, otherwise it is asked again.
 */
final class StatusListener extends OscListener {

    private final String id;

    StatusListener(ThetaActivity activity, boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify, String id) {
        super(activity, runOnUiThread, readingNotify, uploadingNotify);
        this.id = id;
    }

    @Override
    void onAnswer(JSONObject answer) {
        if ("done".equals(answer.optString("state"))) {
            // Cleared before onPictureTaken, so a pollTask still queued does nothing.
            activity.statusPoller = null;
            activity.onPictureTaken();
        } else {
            // Not done yet: asked again after POLL_PERIOD_MS through pollTask, which runs the
            // current statusPoller.
            activity.handler.postDelayed(activity.pollTask, ThetaActivity.POLL_PERIOD_MS);
        }
    }
}
