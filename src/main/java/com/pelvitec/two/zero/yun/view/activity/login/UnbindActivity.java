/*
 * Second step of unbinding a phone number or email: the user enters the verification code and a
 * password, and the server is asked to unbind the account. onCreate binds views with ButterKnife,
 * reads the "type" and "account" extras and calls initViews, which lays out the screen and starts
 * a 60-second countdown that hides the resend button. The two text watchers recolour the unbind
 * button, and that colour decides whether clickUnbind sends the request. A successful unbind
 * clears the phone or email on the locally stored user, broadcasts a refresh and closes. Going
 * back reopens UnbindCheckActivity with the same extras.
 */
package com.pelvitec.two.zero.yun.view.activity.login;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.greendao.DatabaseManager;
import com.greendao.UserEntity;
import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.ui.PromptDialog;
import com.pelvitec.two.zero.yun.util.AccountManager;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.view.activity.base.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

public class UnbindActivity extends BaseActivity {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.check_type_text)
    TextView checkTypeText;
    @BindView(R.id.account_text)
    TextView checkContentText;
    @BindView(R.id.sms_editText)
    EditText smsEdit;
    @BindView(R.id.sms_clear_image)
    ImageView smsClearImage;
    @BindView(R.id.sms_time_text_view)
    TextView smsTimeText;
    @BindView(R.id.sms_button)
    Button smsButton;
    @BindView(R.id.password_editText)
    EditText passwordEdit;
    @BindView(R.id.password_clear_image)
    ImageView passwordClearImage;
    @BindView(R.id.unbind_button)
    Button unbindButton;
    private PromptDialog promptDialog;

    private String type; // 解绑类型。邮箱：email；手机：phone
    private String account; // 邮箱或手机。注意若是手机号，传过来的是 区号-手机号 或者 手机号，用-分隔，分隔前是区号，分隔后是手机号
    private String areaCode = ""; // 区号，若有
    private String phone = ""; // 手机号

    private int countdown; // 倒计时器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind);
        setStatusBarMode(true);
        // ButterKnife.bind must come before initViews, since the @BindView fields stay null until
        // it runs.
        ButterKnife.bind(this);

        // Both extras are required: initViews calls type.equals and account.contains on them.
        type = getIntent().getStringExtra("type");
        account = getIntent().getStringExtra("account");
        Log.i(logTag, "account:" + account);

        initViews();
    }

    private void initViews() {
        if (type.equals("phone")) {
            titleText.setText(R.string.phone_unbind);
            checkTypeText.setText(R.string.phone_num);
            // As in UnbindCheckActivity, "86-12345678" gives areaCode "86" and phone "12345678",
            // and only the number is shown; without "-" the whole account is shown.
            if (account.contains("-")) {
                areaCode = account.split("-")[0];
                phone = account.split("-")[1];
                checkContentText.setText(phone);
                Log.i(logTag, "area code:" + areaCode + "  phone:" + phone);
            } else {
                checkContentText.setText(account);
            }
        } else {
            titleText.setText(R.string.email_unbind);
            checkTypeText.setText(R.string.email_num);
            checkContentText.setText(account);
        }

        promptDialog = new PromptDialog(this);

        // The countdown starts at once because UnbindCheckActivity opens this screen only after a
        // successful send. A code is already on its way, so resending is held back for 60 seconds.
        startCountdown();
    }

    @OnClick(R.id.content_layout)
    void clickBg(View view) {
        AppUtils.hideKeyboard(this, view);
    }

    @OnClick(R.id.return_layout)
    void clickReturn(View view) {
        AppUtils.hideKeyboard(this, view);
        // UnbindCheckActivity finished itself when it opened this screen. Returning therefore
        // starts it again with the same extras and then finishes this one; onBackPressed does the
        // same.
        Intent unbindCheckActivityIntent = new Intent(this, UnbindCheckActivity.class);
        unbindCheckActivityIntent.putExtra("type",type);
        unbindCheckActivityIntent.putExtra("account",account);
        startActivity(unbindCheckActivityIntent);
        finish();
    }

    @OnClick(R.id.sms_clear_image)
    void clickClearSms() {
        smsEdit.setText("");
    }

    @OnClick(R.id.sms_button)
    void clickSendVerificationMessage() {
        // Only "phone" sends an SMS; any other type sends the email code. On success, either
        // request restarts the countdown.
        if (type.equals("phone")) {
            sendPhoneCode();
        } else {
            sendEmailCode();
        }
    }

    @OnClick(R.id.password_clear_image)
    void clickClearPassword() {
        passwordEdit.setText("");
    }

    @OnClick(R.id.unbind_button)
    void clickUnbind(View view) {
        AppUtils.hideKeyboard(this, view);
        // The text colour doubles as the enabled state. The text watchers set plain white only
        // when the code is non-empty and the password has at least 6 characters, and translucent
        // white (#50FFFFFF) otherwise. unbind runs only when this comparison holds.
        if (unbindButton.getTextColors() == ColorStateList.valueOf(Color.WHITE)) {
            unbind();
        }
    }

    /**
     * Each watcher also checks the other field, so the button turns white once both conditions
     * hold, in whichever order they are typed. For example, code "1234" with password "abc123" (6
     * characters) gives white, while "abc12" does not.
     */
    @OnTextChanged(R.id.sms_editText)
    void smsEditChanged(CharSequence text) {
        String content = text.toString();
        if (content.equals("")) {
            smsClearImage.setVisibility(View.GONE);
            unbindButton.setTextColor(Color.parseColor("#50FFFFFF"));
        } else {
            smsClearImage.setVisibility(View.VISIBLE);
            if (passwordEdit.getText().toString().isEmpty() || passwordEdit.getText().toString().length() < 6) {
                unbindButton.setTextColor(Color.parseColor("#50FFFFFF"));
            } else {
                unbindButton.setTextColor(Color.WHITE);
            }
        }
    }

    @OnTextChanged(R.id.password_editText)
    void passwordEditChanged(CharSequence text) {
        String content = text.toString();
        if (content.equals("")) {
            passwordClearImage.setVisibility(View.GONE);
            unbindButton.setTextColor(Color.parseColor("#50FFFFFF"));
        } else {
            passwordClearImage.setVisibility(View.VISIBLE);
            // Here content is the new password text, so its length is tested directly while the
            // code is read from its view.
            if (smsEdit.getText().toString().isEmpty() || content.length() < 6) {
                unbindButton.setTextColor(Color.parseColor("#50FFFFFF"));
            } else {
                unbindButton.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * handler is created while the activity is constructed on the main thread, so
     * countdownRunnable runs on that thread and can update views directly.
     */
    Handler handler = new Handler();
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run shows the current count, decrements it and schedules the next run 1 s
            // later. From 60 the runs show 60, 59, … 1; the run showing 1 brings countdown to 0,
            // restores the send button and removes the callback. The post must come before that
            // removal, because removeCallbacks is what cancels the run just posted.
            smsTimeText.setText(countdown + getString(R.string.second));
            countdown--;
            handler.postDelayed(countdownRunnable, 1000);
            if (countdown == 0) {
                smsButton.setVisibility(View.VISIBLE);
                smsTimeText.setVisibility(View.GONE);
                handler.removeCallbacks(countdownRunnable);
            }
        }
    };

    /**
     * 开启倒计时
     */
    private void startCountdown() {
        // The first run is posted before countdown is set. It fires no earlier than 1 s later on
        // the same thread, by which time this method has set countdown to 60. Hiding smsButton is
        // what blocks a resend until the countdown ends.
        handler.postDelayed(countdownRunnable, 1000);
        smsButton.setVisibility(View.GONE);
        smsTimeText.setVisibility(View.VISIBLE);
        smsTimeText.setText(R.string.sixty_second);
        countdown = 60;
    }

    /**
     * 发送手机验证码
     */
    private void sendPhoneCode() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Same request as in UnbindCheckActivity. With an area code, mobile is area code + "-" +
        // number and isChina "0"; otherwise it is the bare account with isChina "1".
        if (areaCode != null && !areaCode.equals("")) {
            params.put("mobile", areaCode+"-"+phone);
            params.put("isChina", "0");
        } else {
            params.put("mobile", account);
            params.put("isChina", "1");
        }
        params.put("action", "2");
        RequestParams requestParams = new RequestParams(params);
        ApiClient.post("https://api.panorama.example/signup/sms/v2", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only status 200 is parsed. On success 1 the countdown restarts and hides the
                // send button again. A parse exception only prints a stack trace, leaving the user
                // without a message.
                if (statusCode == 200) {
                    try {
                        String responseString = new String(responseBody, "UTF-8");
                        Log.d(logTag, responseString);
                        JsonObjectWrapper responseObject = new JsonObjectWrapper(responseString);
                        if (responseObject.getInt("success") == 1) {
                            startCountdown();
                            promptDialog.showResult(getString(R.string.phone_message_send_success), false);
                            promptDialog.show();
                        } else {
                            // Any other success value shows the server's own message text.
                            promptDialog.showResult(responseObject.getString("message"), true);
                            promptDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(logTag, statusCode + " ");
                promptDialog.showResult(getString(R.string.phone_message_send_failure), true);
                promptDialog.show();
            }
        });
    }

    /**
     * 发送邮箱验证码
     */
    private void sendEmailCode() {
        // The reply is handled as in sendPhoneCode, with the email success and failure texts.
        HashMap<String, String> params = new HashMap<>();
        params.put("email", account);
        params.put("action", "2");
        RequestParams requestParams = new RequestParams(params);
        ApiClient.post("https://api.panorama.example/signup/email", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        String responseString = new String(responseBody, "UTF-8");
                        Log.d(logTag, responseString);
                        JsonObjectWrapper responseObject = new JsonObjectWrapper(responseString);
                        if (responseObject.getInt("success") == 1) {
                            startCountdown();
                            promptDialog.showResult(getString(R.string.email_message_send_success), false);
                            promptDialog.show();
                        } else {
                            promptDialog.showResult(responseObject.getString("message"), true);
                            promptDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(logTag, statusCode + " ");
                promptDialog.showResult(getString(R.string.email_message_send_failure), true);
                promptDialog.show();
            }
        });
    }

    /**
     * 解绑
     */
    private void unbind() {
        // loginId is the raw account as received, so a phone account keeps its "area code-number"
        // form, e.g. "86-12345678".
        HashMap<String, String> params = new HashMap<>();
        params.put("loginId",account);
        params.put("code", smsEdit.getText().toString());
        params.put("password", passwordEdit.getText().toString());
        RequestParams requestParams = new RequestParams(params);
        ApiClient.post("https://api.panorama.example/member/me/unbind", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The try wraps the status check and every step below. A parse error, a user
                    // id that Integer.parseInt rejects or an exception from the database step
                    // therefore ends in a printed stack trace, with no message, and the screen
                    // stays open.
                    if (statusCode == 200) {
                        String responseString = new String(responseBody, "UTF-8");
                        Log.d(logTag, responseString);
                        JsonObjectWrapper responseObject = new JsonObjectWrapper(responseString);
                        if (responseObject.getInt("success") == 1) {
                            // The local copy of the current user is brought in line with the
                            // server: the unbound field is set to "" and written back through
                            // updateUser.
                            UserEntity userInfo = DatabaseManager.getInstance(UnbindActivity.this).getUser(Integer.parseInt(AppUtils.getUserId()));
                            if (type.equals("phone")) {
                                Toast.makeText(UnbindActivity.this,R.string.phone_unbind_success,Toast.LENGTH_SHORT).show();
                                userInfo.setPhone("");
                            } else {
                                Toast.makeText(UnbindActivity.this,R.string.email_unbind_success,Toast.LENGTH_SHORT).show();
                                userInfo.setEmail("");
                            }
                            DatabaseManager.getInstance(UnbindActivity.this).updateUser(userInfo);
                            Intent intent = new Intent();
                            // Sent after updateUser, so the database already holds the cleared
                            // field when receivers of this action are notified.
                            intent.setAction(getString(R.string.broadcast_my_setting_refresh));
                            sendBroadcast(intent);
                            finish();
                        } else {
                            promptDialog.showResult(responseObject.getString("message"), true);
                            promptDialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Unlike the two send requests, this failure first passes the status code to
                // AccountManager.handleStatusCode, then shows a fixed unbind failure text.
                AccountManager.getInstance().handleStatusCode(statusCode, UnbindActivity.this);
                Log.d(logTag, statusCode + " ");
                promptDialog.showResult(getString(R.string.unbind_failure), true);
                promptDialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the return button: this screen replaces itself with a fresh
        // UnbindCheckActivity instead of popping the stack, and super.onBackPressed is not called.
        Intent unbindCheckActivityIntent = new Intent(this, UnbindCheckActivity.class);
        unbindCheckActivityIntent.putExtra("type",type);
        unbindCheckActivityIntent.putExtra("account",account);
        startActivity(unbindCheckActivityIntent);
        finish();
    }
}
