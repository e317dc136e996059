/*
 * Handles the submit tap of EditComplexActivity. The trimmed text is refused with a field error
 * when it is empty; otherwise the activity's type picks the path. The introduction type sends the
 * text as the profile's remark through ProfileRequest. Any other type posts it with the member id
 * as feedback: success shows a thank-you and closes the screen, and failure shows a save error.
 */
package com.pelvitec.two.zero.my.info;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.tools.AccountUtils;
import com.tools.ApiClient;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the multi-line text: feedback goes to the feedback box (then the screen closes with a
 * thank-you), the introduction to the profile. An empty text is refused.
 */
class EditComplexSubmitListener implements View.OnClickListener {

    private final EditComplexActivity activity;

    EditComplexSubmitListener(EditComplexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means a text of only spaces counts as empty.
        String text = activity.contentEdit.getText().toString().trim();
        if (text.isEmpty()) {
            activity.contentEdit.setError(activity.getString(R.string.legacy_field_empty));
            return;
        }
        Map<String, String> fields = new HashMap<>();
        // The type is compared as the enum constant's string, the same form EditInfoClickListener
        // puts in the editor's bundle.
        if (activity.type.equals(String.valueOf(EditComplexActivity.COMPLEX_TYPE.DISCPTION))) {
            fields.put("remark", text);
            ProfileRequest.send(activity, fields);
            return;
        }
        // Every type other than the introduction reaches this feedback path.
        fields.put("member_id", AccountUtils.getMemberId(activity));
        fields.put("content", text);
        ApiClient client = new ApiClient();
        client.send("http://api.panorama.example/api/feedback", new RequestParams(fields), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Toast.makeText(activity, R.string.legacy_feedback_sent, Toast.LENGTH_SHORT).show();
                activity.finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The screen stays open on failure, so the text is kept and can be sent again.
                Toast.makeText(activity, R.string.legacy_save_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
