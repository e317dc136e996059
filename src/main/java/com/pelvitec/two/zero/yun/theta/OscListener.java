/*
 * Base for the Theta screen's OSC command answers. A body is parsed as JSON and checked for the
 * "error" state, then sent either to the subclass's onAnswer or to onCommandError. By default
 * onCommandError shows the message through the activity, and subclasses override it to stay silent
 * or to retry.
 */
package com.pelvitec.two.zero.yun.theta;

import com.ThreeFramework.jsonMaster.JSONObject;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.response.Response;

/**
 * An OSC command answer for the Theta screen: the JSON answer goes to onAnswer; a failed request,
 * or an answer in the "error" state, to onCommandError.
 */
abstract class OscListener extends HttpListener<String> {

    final ThetaActivity activity;

    OscListener(ThetaActivity activity, boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify) {
        super(runOnUiThread, readingNotify, uploadingNotify);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data, Response<String> response) {
        JSONObject answer;
        try {
            // A body that is not JSON is reported as an error that carries the raw text.
            answer = new JSONObject(data);
        } catch (RuntimeException e) {
            onCommandError("bad answer: " + data);
            return;
        }
        if ("error".equals(answer.optString("state"))) {
            JSONObject error = answer.optJSONObject("error");
            // The error's message is used, falling back to its code, and "error" when there is no
            // error object.
            onCommandError(error != null ? error.optString("message", error.optString("code")) : "error");
            return;
        }
        onAnswer(answer);
    }

    @Override
    public void onFailure(HttpException e, Response<String> response) {
        // A null exception still produces a message.
        onCommandError(e != null ? e.getMessage() : "request failed");
    }

    abstract void onAnswer(JSONObject answer);

    /**
     * Subclasses override this to handle errors differently, for example by retrying the session.
     */
    void onCommandError(String message) {
        activity.showError(message);
    }
}
