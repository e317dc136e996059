package com.pelvitec.two.zero.login;

import android.content.Intent;
import android.widget.TextView;

import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.util.AccountManager;
import com.tools.ApiClient;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A request of the login pages. A login answer ({token, member}) logs the member in: it is kept,
 * "login" is broadcast and the login screen closes. Other answers call {@link #done}; a refusal
 * shows the server's message in the page's message line.
 */
class AccountRequest extends AsyncHttpResponseHandler {

    private final LoginRegisterActivity activity;
    private final TextView messageText;
    private final boolean logsIn;

    AccountRequest(LoginRegisterActivity activity, TextView messageText, boolean logsIn) {
        this.activity = activity;
        this.messageText = messageText;
        this.logsIn = logsIn;
    }

    void send(String url, Map<String, String> fields) {
        // Cleared first, so an earlier message does not stay beside the new request.
        messageText.setText("");
        new ApiClient().send(url, new RequestParams(fields), this);
    }

    /**
     * Sends a verification code to the phone number or e-mail address (field "mobile" or "email");
     * the message line says when it was sent.
     */
    static void sendCode(LoginRegisterActivity activity, final TextView messageText, String field, String address) {
        // address must not be null. An empty one is refused here with the empty-fields message,
        // and no request is sent.
        if (address.isEmpty()) {
            messageText.setText(R.string.legacy_login_fields_empty);
            return;
        }
        Map<String, String> fields = new java.util.HashMap<>();
        fields.put(field, address);
        new AccountRequest(activity, messageText, false) {
            @Override
            void done(JsonObjectWrapper answer) {
                messageText.setText(R.string.legacy_code_sent);
            }
        }.send(field.equals("email") ? "http://api.vrapp.example/signup/email" : "http://api.vrapp.example/signup/sms/v2", fields);
    }

    /** A request that does not log in was accepted. */
    void done(JsonObjectWrapper answer) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JsonObjectWrapper answer = new JsonObjectWrapper(new String(responseBody, StandardCharsets.UTF_8));
        // Only "success": 1 counts as accepted. A missing field reads as 0, so the answer is
        // treated as a refusal.
        if (answer.getInt("success", 0) != 1) {
            messageText.setText(answer.getString("message"));
            return;
        }
        // Checked after success, so a refusal shows its message for every kind of request.
        if (!logsIn) {
            done(answer);
            return;
        }
        // The member is stored before "login" is broadcast and before the screen closes.
        AccountManager.getInstance().saveLoginInfo(activity, answer);
        activity.sendBroadcast(new Intent("login"));
        activity.finish();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Any transport failure or non-2xx status shows the same network error. The server's
        // message in the body is not read.
        messageText.setText(R.string.legacy_network_error);
    }
}
