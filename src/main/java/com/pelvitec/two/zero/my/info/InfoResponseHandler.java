/*
 * Second step of changing the avatar. Once EditInfoAnswerHandler has accepted the upload answer,
 * the returned data.url is posted as the member's avatar. An accepted save stores the server's
 * member property in the local user row and asks EditInfoActivity's handler to redraw; a failed
 * request shows the save error.
 */
package com.pelvitec.two.zero.my.info;

import android.widget.Toast;

import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.tools.AccountUtils;
import com.tools.ApiClient;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

/** The avatar was uploaded: its address becomes the member's avatar (member/me). */
class InfoResponseHandler extends EditInfoAnswerHandler {

    InfoResponseHandler(EditInfoActivity activity) {
        super(activity);
    }

    @Override
    void onAccepted(JsonObjectWrapper answer) {
        RequestParams params = new RequestParams();
        // The upload answer's data.url is the address the profile stores as its avatar.
        params.put("avatar", answer.getJsonObject("data").getString("url"));
        ApiClient client = new ApiClient();
        client.send("http://api.panorama.example/member/me", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JsonObjectWrapper saved = new JsonObjectWrapper(new String(responseBody, StandardCharsets.UTF_8));
                // A save whose success is not 1 is dropped without a message.
                if (saved.getInt("success", 0) == 1) {
                    AccountUtils.saveUserInfo(activity, saved.getJsonObject("data").getJsonObject("member").getJsonObject("property"));
                    // The empty message makes the main-thread handler redraw the profile from the
                    // row just saved.
                    EditInfoActivity.handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(activity, R.string.legacy_save_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
