/*
 * Runs when the delete question is confirmed for the comment at a given position of
 * MyTalkActivity's messageList. It posts the member id, with the auth token header, to the delete
 * address built from the row's message_id. An answer with success 1 removes the row and redraws
 * the list. A refused answer shows the server's message, and a failed request shows the delete
 * error.
 */
package com.pelvitec.two.zero.my.talk;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.tools.AccountUtils;
import com.tools.ApiClient;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The delete question answered "confirm": the comment is deleted on the server, then from the list. */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final MyTalkActivity activity;
    /**
     * Position of the row at the time the question was asked; it is read once, when the dialog is
     * confirmed.
     */
    private final int position;

    DeleteConfirmListener(MyTalkActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes at once, without waiting for the server.
        dialog.dismiss();
        // The row is captured now, because the list can change before the answer arrives.
        final Map<?, ?> item = (Map<?, ?>) activity.messageList.get(position);
        RequestParams params = new RequestParams();
        params.put("member_id", AccountUtils.getMemberId(activity));
        ApiClient client = new ApiClient();
        client.httpClient.addHeader("App-Authorization", AccountUtils.getAuthToken(activity));
        client.send("https://api.panorama.example/api/my/messageboard/" + item.get("message_id") + "/delete", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        JsonObjectWrapper answer = new JsonObjectWrapper(new String(responseBody, StandardCharsets.UTF_8));
                        if (answer.getInt("success", 0) == 1) {
                            // Removing the captured map rather than the index keeps the right row
                            // even if rows shifted meanwhile; with equal maps, the first match
                            // goes.
                            activity.messageList.remove(item);
                            activity.adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(activity, answer.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Toast.makeText(activity, R.string.legacy_delete_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
