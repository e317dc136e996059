package com.pelvitec.two.zero.my.info;

import android.widget.Toast;

import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelvitec.two.zero.yun.R;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

/**
 * An answer of one of the avatar steps of EditInfoActivity: a refusal shows the server's message, a failed
 * request "save failed"; an accepted answer goes on to {@link #onAccepted}.
 */
abstract class EditInfoAnswerHandler extends AsyncHttpResponseHandler {

    final EditInfoActivity activity;

    EditInfoAnswerHandler(EditInfoActivity activity) {
        this.activity = activity;
    }

    /** The next step, with the accepted answer. */
    abstract void onAccepted(JsonObjectWrapper answer);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is read as UTF-8.
        JsonObjectWrapper answer = new JsonObjectWrapper(new String(responseBody, StandardCharsets.UTF_8));
        // "success" must be exactly 1. If it is missing it counts as 0, so the server's message is
        // shown and onAccepted is not reached.
        if (answer.getInt("success", 0) != 1) {
            Toast.makeText(activity, answer.getString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        onAccepted(answer);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A failed request never reaches onAccepted.
        Toast.makeText(activity, R.string.legacy_save_failed, Toast.LENGTH_SHORT).show();
    }
}
