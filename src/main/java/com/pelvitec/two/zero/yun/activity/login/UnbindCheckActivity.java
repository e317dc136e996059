/*
 * Shows the phone number or email to be unbound, asks for confirmation, then asks the server to
 * send a verification code to it. onCreate reads the "type" and "account" extras. initViews lays
 * out the screen for that type and splits a phone account into area code and number. setListeners
 * links the send button to the confirm dialog, and the dialog's confirm button to one of the two
 * send methods. A send whose JSON reply has success 1 opens UnbindActivity with the same extras
 * and closes this screen; any other reply or a failed request shows a message dialog.
 */
package com.pelvitec.two.zero.yun.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ThreeFramework.jsonMaster.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.activity.base.BaseActivity;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.view.ConfirmDialog;
import com.pelvitec.two.zero.yun.util.view.MessageDialog;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

public class UnbindCheckActivity extends BaseActivity {

    private Context context;
    private LinearLayout returnLayout;
    private TextView titleText;
    private TextView checkTypeText;
    private TextView checkContentText;
    private Button sendMessageButton;
    private TextView emailPromptText;
    private ConfirmDialog confirmDialog;
    private MessageDialog messageDialog;

    private String type; // 解绑类型。邮箱：email；手机：phone
    private String account; // 邮箱或手机。注意若是手机号，传过来的是 区号-手机号 或者 手机号，用-分隔，分隔前是区号，分隔后是手机号
    private String areaCode = ""; // 区号，若有
    private String phone = ""; // 手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_check);
        AppUtils.initWindow(this, true);
        context = this;

        // Both extras are required: initViews calls type.equals and account.contains on them, so a
        // missing extra throws a NullPointerException.
        type = getIntent().getStringExtra("type");
        account = getIntent().getStringExtra("account");
        Log.i(shortClassName, "account:" + account);

        // initViews must run before setListeners, because setListeners attaches a listener to
        // confirmDialog, which initViews creates.
        initViews();
        setListeners();
    }

    private void initViews() {
        returnLayout = (LinearLayout) findViewById(R.id.return_layout);
        titleText = (TextView) findViewById(R.id.title_text);
        checkTypeText = (TextView) findViewById(R.id.check_type_text);
        checkContentText = (TextView) findViewById(R.id.check_content_text);
        sendMessageButton = (Button) findViewById(R.id.send_message_button);
        emailPromptText = (TextView) findViewById(R.id.email_prompt_text);

        // Only "phone" gets the phone layout; every other type value falls into the email branch.
        if (type.equals("phone")) {
            titleText.setText(R.string.phone_unbind);
            checkTypeText.setText(R.string.phone_num);
            emailPromptText.setVisibility(View.GONE);
            // A phone account such as "86-12345678" is split at "-" into areaCode "86" and phone
            // "12345678", and only the number is shown; parts after a second "-" are ignored.
            // Without "-", areaCode and phone stay empty and the whole account is shown.
            if (account.contains("-")) {
                areaCode = account.split("-")[0];
                phone = account.split("-")[1];
                checkContentText.setText(phone);
                Log.i(shortClassName, "area code:" + areaCode + "  phone:" + phone);
            } else {
                checkContentText.setText(account);
            }
        } else {
            checkContentText.setText(account);
            titleText.setText(R.string.email_unbind);
            checkTypeText.setText(R.string.email_num);
            emailPromptText.setVisibility(View.VISIBLE);
        }

        confirmDialog = new ConfirmDialog(context);
        messageDialog = new MessageDialog(context);
    }

    private void setListeners() {
        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The send button only opens the confirmation; the request itself is started from the
        // dialog's confirm listener below.
        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.setMessage(getString(R.string.confirm_send_verification_message));
                confirmDialog.show();
            }
        });

        confirmDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "email" picks the email request, so any other type value sends an SMS code.
                // The dialog is dismissed as soon as the send method returns, not when the reply
                // arrives.
                if (type.equals("email")) {
                    sendEmailCode();
                } else {
                    sendPhoneCode();
                }
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * 发送手机验证码
     */
    private void sendPhoneCode() {
        // With an area code, mobile is rebuilt as area code, "-" and number, e.g. "86-12345678",
        // and isChina is "0". Without one, the bare account is sent with isChina "1". action is
        // "2" in both this request and the email one.
        HashMap<String, String> params = new HashMap<String, String>();
        if (areaCode != null && !areaCode.equals("")) {
            params.put("mobile", areaCode+"-"+phone);
            params.put("isChina", "0");
        } else {
            params.put("mobile", account);
            params.put("isChina", "1");
        }
        params.put("action", "2");
        RequestParams requestParams = new RequestParams(params);
        ApiClient apiClient = new ApiClient();
        apiClient.request("https://api.panorama.example/signup/sms/v2", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only HTTP 200 is parsed; any other success status does nothing. If decoding or
                // reading the reply throws, the catch only prints the stack trace, so the user
                // sees no message.
                if (statusCode == 200) {
                    try {
                        String responseString = new String(responseBody, "UTF-8");
                        Log.d(shortClassName, responseString);
                        JSONObject responseObject = new JSONObject(responseString);
                        if (responseObject.getInt("success") == 1) {
                            Toast.makeText(context,R.string.phone_message_send_success,Toast.LENGTH_SHORT).show();
                            // The same type and account are passed on, so UnbindActivity can show
                            // the account and repeat the send. This screen then finishes instead
                            // of staying on the back stack.
                            Intent intent = new Intent(context,UnbindActivity.class);
                            intent.putExtra("type",type);
                            intent.putExtra("account",account);
                            context.startActivity(intent);
                            finish();
                        } else {
                            // A reply with any success value other than 1 shows the server's own
                            // message text.
                            messageDialog.setMessage(responseObject.getString("message"),true);
                            messageDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network errors and non-2xx statuses end up here and show a fixed failure text
                // instead of a server message.
                Log.d(shortClassName, statusCode + " ");
                messageDialog.setMessage(getString(R.string.phone_message_send_failure),true);
                messageDialog.show();
            }
        });
    }

    /**
     * 发送邮箱验证码
     */
    private void sendEmailCode() {
        // Sends the account as email with action "2". The reply is handled just as in
        // sendPhoneCode, with the email texts in the toast and failure dialog.
        HashMap<String, String> params = new HashMap<>();
        params.put("email", account);
        params.put("action", "2");
        RequestParams requestParams = new RequestParams(params);
        ApiClient apiClient = new ApiClient();
        apiClient.request("https://api.panorama.example/signup/email", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        String responseString = new String(responseBody, "UTF-8");
                        Log.d(shortClassName, responseString);
                        JSONObject responseObject = new JSONObject(responseString);
                        if (responseObject.getInt("success") == 1) {
                            Toast.makeText(context,R.string.email_message_send_success,Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context,UnbindActivity.class);
                            intent.putExtra("type",type);
                            intent.putExtra("account",account);
                            context.startActivity(intent);
                            finish();
                        } else {
                            messageDialog.setMessage(responseObject.getString("message"),true);
                            messageDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(shortClassName, statusCode + " ");
                messageDialog.setMessage(getString(R.string.email_message_send_failure),true);
                messageDialog.show();
            }
        });
    }
}
