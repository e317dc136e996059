package com.pelvitec.two.zero.my.info;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tools.AccountUtils;
import com.tools.ApiClient;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends one change of the member's profile (member/me) for the profile editors. On success the
 * local user row takes the server's member, the profile screen is redrawn, "revise" is broadcast
 * and the editor closes; a refusal shows the server's message.
 */
class ProfileRequest extends AsyncHttpResponseHandler {

    private final Activity editor;

    private ProfileRequest(Activity editor) {
        this.editor = editor;
    }

    /**
     * The fields are sent as given as the request's parameters. The login token goes in the
     * App-Authorization header.
     */
    static void send(Activity editor, Map<String, String> fields) {
        ApiClient client = new ApiClient();
        client.httpClient.addHeader("App-Authorization", AccountUtils.getAuthToken(editor));
        client.send("https://api.panorama.example/member/me", new RequestParams(fields), new ProfileRequest(editor));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JsonObjectWrapper answer = new JsonObjectWrapper(new String(responseBody, StandardCharsets.UTF_8));
        // An answer without "success" counts as 0 and is treated as refused.
        if (answer.getInt("success", 0) != 1) {
            Toast.makeText(editor, answer.getString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The row is saved before the redraw message, because the profile screen redraws from this
        // stored row. The answer must hold data.member.property.
        AccountUtils.saveUserInfo(editor, answer.getJsonObject("data").getJsonObject("member").getJsonObject("property"));
        EditInfoActivity.handler.sendEmptyMessage(0);
        editor.sendBroadcast(new Intent("revise"));
        // The editor closes only after the row is saved and the others are told.
        editor.finish();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A 401 means the login is no longer accepted, so the login screen opens instead of a
        // toast.
        if (statusCode == 401) {
            AccountUtils.toLogin(editor);
        } else {
            Toast.makeText(editor, com.pelvitec.two.zero.yun.R.string.legacy_save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
