/*
 * Drives a single verification form used for four flows chosen by the "type" extra: registering,
 * resetting a forgotten password, binding a phone and binding an email. setupUiForType reads the
 * type once in onCreate; it sets the labels, colours and visible fields and picks phone or email
 * mode. That mode decides which code-sending request the send button makes. Text-change handlers
 * keep the submit button's text colour in step with the inputs, and the submit click maps the type
 * to one of four POST requests. A shared Handler runs a 60-second countdown that hides the send
 * button between code requests; it starts on entry and again after each successful send.
 */
package com.pelvitec.two.zero.yun.view.activity.login;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.pelvitec.two.zero.yun.util.AccountManager;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.ui.PromptDialog;
import com.pelvitec.two.zero.yun.view.activity.MainActivity;
import com.pelvitec.two.zero.yun.view.activity.base.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.subheading_text)
    TextView subheadingText;
    @BindView(R.id.check_type_text)
    TextView checkTypeText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.sms_button)
    Button smsButton;
    @BindView(R.id.sms_time_text_view)
    TextView smsTimeTextView;
    @BindView(R.id.sms_clear_image)
    ImageView smsClearImage;
    @BindView(R.id.nickname_layout)
    RelativeLayout nicknameLayout;
    @BindView(R.id.nickname_clear_image)
    ImageView nicknameClearImage;
    @BindView(R.id.password_layout)
    RelativeLayout passwordLayout;
    @BindView(R.id.password_clear_image)
    ImageView passwordClearImage;
    @BindView(R.id.register_button)
    Button registerButton;
    @BindView(R.id.sms_editText)
    EditText smsEdit;
    @BindView(R.id.password_editText)
    EditText passwordEdit;
    @BindView(R.id.nickname_editText)
    EditText nicknameEdit;
    /**
     * Values for mode; setupUiForType assigns one of them for each known type, and
     * clickSendVerificationMessage treats anything other than MODE_PHONE as email.
     */
    private static final int MODE_PHONE = 1;
    private static final int MODE_EMAIL = 2;
    /**
     * Stays at its default 0 when the type matches none of the four cases, so a send click then
     * goes to requestEmailCode.
     */
    private int mode;
    /**
     * Seconds left on the resend countdown; startCountdown sets it to 60 and countdownTask lowers
     * it by one per tick.
     */
    private int countdownSeconds;
    private String phoneNumber;
    /**
     * One of "register", "find", "bind_phone" or "bind_email"; init replaces a missing extra with
     * "" because a switch on a null String throws NullPointerException.
     */
    private String type = "";
    /**
     * Dialling prefix from the intent; "86" sends the number as typed and any other value is
     * joined to it as prefix-number. The intent value can replace the "" default with null.
     */
    private String areaCode = "";
    private PromptDialog promptDialog;
    /**
     * Created on the main thread, so the countdown ticks it posts run there and can touch views
     * directly.
     */
    Handler handler = new Handler();
    /**
     * Runs once a second while the countdown is active: it shows the current value, then lowers
     * it. After startCountdown the text reads 60, 60, 59 … 1 in turn, and when the value reaches 0
     * the send button comes back.
     */
    Runnable countdownTask = new Runnable() {
        public void run() {
            smsTimeTextView.setText(countdownSeconds + getResources().getString(R.string.second));
            countdownSeconds--;
            // The next tick is posted before the zero check. removeCallbacks then cancels that
            // pending post; if the removal ran first, the freshly posted tick would keep the loop
            // going below zero.
            handler.postDelayed(this, 1000);
            if (countdownSeconds == 0) {
                smsButton.setVisibility(View.VISIBLE);
                smsTimeTextView.setVisibility(View.GONE);
                handler.removeCallbacks(countdownTask);
            }
        }
    };
    /**
     * A tap on the background hides the soft keyboard.
     */
    @OnClick(R.id.content_layout)
    void clickBg(View view) {
        AppUtils.hideKeyboard(RegisterActivity.this, view);
    }
    /**
     * Goes back by starting PhoneCheckActivity with the same type rather than popping the stack,
     * so the previous screen reopens in the same flow; this screen then finishes.
     */
    @OnClick(R.id.back_image)
    void clickReturn(View view) {
        AppUtils.hideKeyboard(RegisterActivity.this, view);
        Intent intent = new Intent(RegisterActivity.this, PhoneCheckActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
        finish();
    }
    /**
     * Phone mode asks for an SMS code, and every other mode asks for an email code. The button is
     * hidden while the countdown runs, so a new request can only start after it reaches zero.
     */
    @OnClick(R.id.sms_button)
    void clickSendVerificationMessage() {
        if (mode == MODE_PHONE) {
            requestSmsCode();
        } else {
            requestEmailCode();
        }
    }
    /**
     * Submits only while the button text is white. The type is first turned into a number:
     * register 0, find 1, bind_phone 2, bind_email 3. An unknown type leaves -1, and then neither
     * switch makes a request.
     */
    @OnClick(R.id.register_button)
    void clickRequest(View view) {
        int functionNumber = -1;
        // the button text is white only while all shown inputs are filled in
        if (registerButton.getTextColors() == ColorStateList.valueOf(Color.WHITE)) {
            AppUtils.hideKeyboard(RegisterActivity.this, view);
            switch (type) {
                case "register":
                    functionNumber = 0;
                    break;
                case "find":
                    functionNumber = 1;
                    break;
                case "bind_phone":
                    functionNumber = 2;
                    break;
                case "bind_email":
                    functionNumber = 3;
                    break;
            }
            switch (functionNumber) {
                case 0:
                    requestRegister();
                    break;
                case 1:
                    requestResetPassword();
                    break;
                case 2:
                    requestBindMobile();
                    break;
                case 3:
                    requestBindEmail();
                    break;
            }
        }
    }
    @OnClick(R.id.sms_clear_image)
    void clickClearSms() {
        smsEdit.setText("");
    }
    @OnClick(R.id.nickname_clear_image)
    void clickClearNickname() {
        nicknameEdit.setText("");
    }
    @OnClick(R.id.password_clear_image)
    void clickClearPassword() {
        passwordEdit.setText("");
    }
    /**
     * Sets the clear icon and the submit colour from the code field plus whichever other fields
     * are shown. Nickname and password are only checked when their layout is visible, so a bind
     * flow with the password hidden turns white once any code is typed.
     */
    @OnTextChanged(R.id.sms_editText)
    void smsEditChanged(CharSequence sequence) {
        if (sequence.toString().equals("")) {
            smsClearImage.setVisibility(View.GONE);
            registerButton.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.fifty_percent_transparent));
        } else {
            smsClearImage.setVisibility(View.VISIBLE);
            if (nicknameLayout.isShown() && nicknameEdit.getText().toString().equals("")) {
                registerButton.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.fifty_percent_transparent));
            } else if (passwordLayout.isShown() && (passwordEdit.getText().toString().equals("") || passwordEdit.getText().toString().length() < 6)) {
                registerButton.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.fifty_percent_transparent));
            } else {
                registerButton.setTextColor(Color.WHITE);
            }
        }
    }
    /**
     * Needs a code and a password of 6 or more characters before the button turns white;
     * visibility is not checked here. The nickname field is shown only for register, where the
     * password field is also shown.
     */
    @OnTextChanged(R.id.nickname_editText)
    void nicknameEditChanged(CharSequence sequence) {
        if (sequence.toString().equals("")) {
            nicknameClearImage.setVisibility(View.GONE);
            registerButton.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.fifty_percent_transparent));
        } else {
            nicknameClearImage.setVisibility(View.VISIBLE);
            if (smsEdit.getText().toString().equals("") || (passwordEdit.getText().toString().equals("") || passwordEdit.getText().toString().length() < 6)) {
                registerButton.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.fifty_percent_transparent));
            } else {
                registerButton.setTextColor(Color.WHITE);
            }
        }
    }
    /**
     * A short password is caught by the length check, and a missing nickname only counts while
     * that layout is visible. Both the nickname rule and the length rule must pass before the
     * button turns white.
     */
    @OnTextChanged(R.id.password_editText)
    void passwordEditChanged(CharSequence sequence) {
        if (sequence.toString().equals("")) {
            passwordClearImage.setVisibility(View.GONE);
            registerButton.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.fifty_percent_transparent));
        } else {
            passwordClearImage.setVisibility(View.VISIBLE);
            if (nicknameLayout.isShown() && nicknameEdit.getText().toString().equals("")) {
                registerButton.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.fifty_percent_transparent));
            } else if (smsEdit.getText().toString().equals("") || passwordEdit.getText().toString().length() < 6) {
                registerButton.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.fifty_percent_transparent));
            } else {
                registerButton.setTextColor(Color.WHITE);
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        init();
        setupUiForType();
    }
    /**
     * ButterKnife.bind must run before any view field is used, so it comes first. After it, the
     * intent extras fill type, number and area code, and the number is shown as the target of the
     * code.
     */
    private void init() {
        setStatusBarMode(true);
        ButterKnife.bind(RegisterActivity.this);
        type = getIntent().getStringExtra("type");
        phoneNumber = getIntent().getStringExtra("number");
        areaCode = getIntent().getStringExtra("area_code");
        if (type == null) {
            type = "";
        }
        phoneText.setText(phoneNumber);
        // The countdown starts as soon as the screen opens, so the send button stays hidden for
        // the first 60 seconds.
        startCountdown();
        promptDialog = new PromptDialog(RegisterActivity.this);
        // Focusing the code field and opening the keyboard is put off by 500 ms, so it runs after
        // onCreate has returned and setupUiForType has set up the layout.
        smsFocusHandler.sendEmptyMessageDelayed(0, 500);
    }
    /**
     * Handles the delayed message from init: it makes the code field focusable, focuses it and
     * shows the keyboard. The message content is ignored.
     */
    private Handler smsFocusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            smsEdit.setFocusable(true);
            smsEdit.setFocusableInTouchMode(true);
            smsEdit.requestFocus();
            AppUtils.showKeyboard(RegisterActivity.this, smsEdit);
        }
    };
    /**
     * Must run after init, because it switches on type and reads phoneNumber. Each case sets mode
     * and decides which of the nickname and password layouts are visible; those visibilities then
     * decide which fields the text handlers require.
     */
    private void setupUiForType() {
        switch (type) {
            case "register":
                mode = MODE_PHONE;
                contentLayout.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.register_bg));
                titleText.setText(R.string.register);
                subheadingText.setText(R.string.welcome_join);
                checkTypeText.setText(R.string.phone_num);
                smsEdit.setHint(R.string.register_phone_sms_hint);
                smsEdit.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.register_bg));
                nicknameLayout.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.VISIBLE);
                passwordEdit.setHint(R.string.register_password_hint);
                passwordEdit.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.register_bg));
                registerButton.setText(R.string.register_and_login);
                registerButton.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.register_button_bg));
                break;
            case "find":
                // Password reset works for either login kind: AccountManager decides from the
                // entered value whether it is a phone number, and otherwise the flow runs in email
                // mode.
                if (AccountManager.getInstance().isPhoneNumber(phoneNumber)) {
                    mode = MODE_PHONE;
                    checkTypeText.setText(R.string.phone_num);
                    smsEdit.setHint(R.string.register_phone_sms_hint);
                } else {
                    mode = MODE_EMAIL;
                    checkTypeText.setText(R.string.email_num);
                    smsEdit.setHint(R.string.register_email_sms_hint);
                }
                contentLayout.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.login_bg));
                titleText.setText(R.string.find_password);
                subheadingText.setText(R.string.login_welcome);
                smsEdit.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.login_bg));
                nicknameLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.VISIBLE);
                passwordEdit.setHint(R.string.new_password_hint);
                passwordEdit.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.login_bg));
                registerButton.setText(R.string.set_password);
                registerButton.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.yun_blue));
                break;
            case "bind_phone":
                mode = MODE_PHONE;
                contentLayout.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.bind_bg));
                titleText.setText(R.string.bind_phone);
                subheadingText.setText(R.string.welcome_join);
                checkTypeText.setText(R.string.phone_num);
                smsEdit.setHint(R.string.register_phone_sms_hint);
                smsEdit.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.bind_bg));
                nicknameLayout.setVisibility(View.GONE);
                registerButton.setText(R.string.confirm_bind);
                registerButton.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.bind_button_bg));
                // Reads the logged-in user from the local database by the numeric user id. The
                // password field is shown, for setting a login password, only when the stored user
                // has no phone yet; otherwise it is hidden and the bind request sends an empty
                // password.
                UserEntity user = DatabaseManager.getInstance(RegisterActivity.this).getUser(Integer.parseInt(AppUtils.getUserId()));
                String userPhone = user.getPhone();
                if (userPhone == null || userPhone.equals("")) {
                    passwordLayout.setVisibility(View.VISIBLE);
                    passwordEdit.setHint(R.string.set_login_password_hint);
                    passwordEdit.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.bind_bg));
                } else {
                    passwordLayout.setVisibility(View.GONE);
                }
                break;
            case "bind_email":
                mode = MODE_EMAIL;
                contentLayout.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.bind_bg));
                titleText.setText(R.string.bind_email);
                subheadingText.setText(R.string.welcome_join);
                checkTypeText.setText(R.string.email_num);
                smsEdit.setHint(R.string.register_email_sms_hint);
                smsEdit.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.bind_bg));
                nicknameLayout.setVisibility(View.GONE);
                registerButton.setText(R.string.confirm_bind);
                registerButton.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.bind_button_bg));
                // Same rule as bind_phone, keyed on the stored email: with no email on record the
                // password layout is shown, otherwise it is hidden.
                UserEntity user2 = DatabaseManager.getInstance(RegisterActivity.this).getUser(Integer.parseInt(AppUtils.getUserId()));
                String userEmail = user2.getEmail();
                if (userEmail == null || userEmail.equals("")) {
                    passwordLayout.setVisibility(View.VISIBLE);
                    passwordEdit.setHint(R.string.set_login_password_hint);
                    passwordEdit.setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.bind_bg));
                } else {
                    passwordLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
    /**
     * Posts the registration form with the phone, nickname, password and code. On success the
     * returned login info is saved, a broadcast finishes the start screen, and MainActivity opens
     * in place of this screen.
     */
    private void requestRegister() {
        Map<String, String> params = new HashMap<>();
        // With area code "86" the number is sent as typed. Otherwise it is prefixed: area code
        // "852" and number "12345678" give "852-12345678".
        if (areaCode.equals("86")) {
            params.put("mobile", phoneText.getText().toString());
        } else {
            params.put("mobile", areaCode + "-" + phoneText.getText().toString());
        }
        params.put("nickname", nicknameEdit.getText().toString());
        params.put("password", passwordEdit.getText().toString());
        // The confirm field gets the same text as the password, since the form has only one
        // password input.
        params.put("passwordConfirm", passwordEdit.getText().toString());
        params.put("smsCode", smsEdit.getText().toString());
        ApiClient.post("https://apiv3.vrpano.example/signup", new RequestParams(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A response is handled only when the status is 200 and the JSON "success" is 1.
                // Other 2xx statuses do nothing, and a parse error is only printed, with no
                // dialog.
                if (statusCode == 200) {
                    try {
                        String responseString = new String(responseBody, "UTF-8");
                        JsonObjectWrapper responseJsonObject = new JsonObjectWrapper(responseString);
                        if (responseJsonObject.getInt("success") == 1) {
                            AccountManager.getInstance().saveLoginInfo(RegisterActivity.this, responseJsonObject);
                            Toast.makeText(RegisterActivity.this, R.string.register_success, Toast.LENGTH_SHORT).show();
                            //finish 启动页广播处理
                            Intent finishLogin = new Intent();
                            finishLogin.setAction(getString(R.string.broadcast_finish_start_act));
                            sendBroadcast(finishLogin);
                            Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // When the server rejects the request, its own "message" is shown in
                            // the dialog.
                            promptDialog.showResult(responseJsonObject.getString("message"), true);
                            promptDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Covers network errors and non-2xx statuses with one fixed message, whatever the
                // status code.
                Log.d(logTag, "statusCode = " + statusCode);
                promptDialog.showResult(getString(R.string.register_failure), true);
                promptDialog.show();
            }
        });
    }
    /**
     * Binds the shown phone to the logged-in account. The request needs the token header, and on
     * success it writes the number to the local user record.
     */
    private void requestBindMobile() {
        final Map<String, String> params = new HashMap<>();
        if (areaCode.equals("86")) {
            params.put("mobile", phoneText.getText().toString());
        } else {
            params.put("mobile", areaCode + "-" + phoneText.getText().toString());
        }
        params.put("password", passwordEdit.getText().toString());
        params.put("smsCode", smsEdit.getText().toString());
        RequestParams requestParams = new RequestParams(params);
        // The token is set on the shared client object, so it goes out with this request and with
        // later ones sent through that client.
        ApiClient.client.addHeader("App-Authorization", AppUtils.getToken());
        ApiClient.post("https://apiv3.vrpano.example/member/me/bind/mobile", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        String responseString = new String(responseBody, "UTF-8");
                        Log.d(logTag, responseString);
                        JsonObjectWrapper responseJsonObject = new JsonObjectWrapper(responseString);
                        if (responseJsonObject.getInt("success") == 1) {
                            UserEntity user = DatabaseManager.getInstance(RegisterActivity.this).getUser(Integer.parseInt(AppUtils.getUserId()));
                            // Stores the same formatted value that was sent, for example
                            // "852-12345678", so the local record matches the server's.
                            user.setPhone(params.get("mobile"));
                            DatabaseManager.getInstance(RegisterActivity.this).updateUser(user);
                            //通知个人设置刷新用户信息
                            Intent updateMyInformation = new Intent();
                            // Broadcasts so the settings screen reloads the user data it shows.
                            updateMyInformation.setAction(getString(R.string.broadcast_my_setting_refresh));
                            sendBroadcast(updateMyInformation);
                            Toast.makeText(RegisterActivity.this, R.string.phone_bind_success, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            promptDialog.showResult(responseJsonObject.getString("message"), true);
                            promptDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Bind failures also pass the status to AccountManager, which handles status codes
                // for these token-protected requests; register, reset and code requests skip this.
                AccountManager.getInstance().handleStatusCode(statusCode, RegisterActivity.this);
                Log.d(logTag, "statusCode = " + statusCode);
                promptDialog.showResult(getString(R.string.phone_bind_failure), true);
                promptDialog.show();
            }
        });
    }
    /**
     * Email form of the bind: in email mode phoneText holds the address, which is sent as "email"
     * with the code as "emailCode".
     */
    private void requestBindEmail() {
        final Map<String, String> params = new HashMap<>();
        params.put("email", phoneText.getText().toString());
        params.put("password", passwordEdit.getText().toString());
        params.put("emailCode", smsEdit.getText().toString());
        RequestParams requestParams = new RequestParams(params);
        ApiClient.client.addHeader("App-Authorization", AppUtils.getToken());
        ApiClient.post("https://apiv3.vrpano.example/member/me/bind/email", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        String responseString = new String(responseBody, "UTF-8");
                        Log.d(logTag, responseString);
                        JsonObjectWrapper responseJsonObject = new JsonObjectWrapper(responseString);
                        if (responseJsonObject.getInt("success") == 1) {
                            UserEntity user = DatabaseManager.getInstance(RegisterActivity.this).getUser(Integer.parseInt(AppUtils.getUserId()));
                            // On success the local record takes the address shown on screen.
                            user.setEmail(phoneText.getText().toString());
                            DatabaseManager.getInstance(RegisterActivity.this).updateUser(user);
                            //通知个人设置刷新用户信息
                            Intent updateMyInformation = new Intent();
                            updateMyInformation.setAction(getString(R.string.broadcast_my_setting_refresh));
                            sendBroadcast(updateMyInformation);
                            Toast.makeText(RegisterActivity.this, R.string.email_bind_success, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            promptDialog.showResult(responseJsonObject.getString("message"), true);
                            promptDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AccountManager.getInstance().handleStatusCode(statusCode, RegisterActivity.this);
                Log.d(logTag, "statusCode = " + statusCode);
                promptDialog.showResult(getString(R.string.email_bind_failure), true);
                promptDialog.show();
            }
        });
    }
    /**
     * Resets the password with the shown phone or email as "loginId", using the same area-code
     * prefix rule as the phone requests. On success it shows a toast and closes, with no login and
     * no stored data change.
     */
    private void requestResetPassword() {
        final Map<String, String> params = new HashMap<>();
        if (areaCode.equals("86")) {
            // For an email login in the find flow, the area code may not be "86". The address then
            // gets the prefix too; this method does not check mode.
            params.put("loginId", phoneText.getText().toString());
        } else {
            params.put("loginId", areaCode + "-" + phoneText.getText().toString());
        }
        params.put("newPassword", passwordEdit.getText().toString());
        params.put("newPasswordConfirm", passwordEdit.getText().toString());
        params.put("code", smsEdit.getText().toString());
        RequestParams requestParams = new RequestParams(params);
        ApiClient.post("https://apiv3.vrpano.example/password/forgot", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        String responseString = new String(responseBody, "UTF-8");
                        Log.d(logTag, responseString);
                        JsonObjectWrapper responseJsonObject = new JsonObjectWrapper(responseString);
                        if (responseJsonObject.getInt("success") == 1) {
                            Toast.makeText(RegisterActivity.this, R.string.edit_password_success, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            promptDialog.showResult(responseJsonObject.getString("message"), true);
                            promptDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(logTag, "statusCode = " + statusCode);
                promptDialog.showResult(getString(R.string.edit_password_failure), true);
                promptDialog.show();
            }
        });
    }
    /**
     * Asks for an SMS code, and on success restarts the countdown and confirms in a non-error
     * dialog. "action" is "2" for the find flow and "1" for every other type.
     */
    private void requestSmsCode() {
        Map<String, String> params = new HashMap<>();
        // This is the only request that checks the area code for null. A null or any non-"86"
        // value takes the prefixed branch with "isChina" set to "0".
        if (areaCode != null && areaCode.equals("86")) {
            params.put("mobile", phoneText.getText().toString());
            params.put("isChina", "1");
        } else {
            params.put("mobile", areaCode + "-" + phoneText.getText().toString());
            params.put("isChina", "0");
        }
        if (type.equals("find")) {
            params.put("action", "2");
        } else {
            params.put("action", "1");
        }
        ApiClient.post("https://apiv3.vrpano.example/signup/sms/v2", new RequestParams(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        String responseString = new String(responseBody, "UTF-8");
                        Log.d(logTag, responseString);
                        JsonObjectWrapper responseJsonObject = new JsonObjectWrapper(responseString);
                        if (responseJsonObject.getInt("success") == 1) {
                            // The countdown restarts only after the server accepts the request, so
                            // a failed send leaves the button available to try again.
                            startCountdown();
                            promptDialog.showResult(getString(R.string.phone_message_send_success), false);
                            promptDialog.show();
                        } else {
                            promptDialog.showResult(responseJsonObject.getString("message"), true);
                            promptDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(logTag, "statusCode = " + statusCode);
                promptDialog.showResult(getString(R.string.phone_message_send_failure), true);
                promptDialog.show();
            }
        });
    }
    /**
     * Email form of requestSmsCode: the shown address goes out as "email" with the same action
     * rule. The countdown restarts only when "success" is 1.
     */
    private void requestEmailCode() {
        final Map<String, String> params = new HashMap<>();
        params.put("email", phoneText.getText().toString());
        if (type.equals("find")) {
            params.put("action", "2");
        } else {
            params.put("action", "1");
        }
        RequestParams requestParams = new RequestParams(params);
        ApiClient.post("https://apiv3.vrpano.example/signup/email", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        String responseString = new String(responseBody, "UTF-8");
                        Log.d(logTag, responseString);
                        JsonObjectWrapper responseJsonObject = new JsonObjectWrapper(responseString);
                        if (responseJsonObject.getInt("success") == 1) {
                            startCountdown();
                            promptDialog.showResult(getString(R.string.email_message_send_success), false);
                            promptDialog.show();
                        } else {
                            promptDialog.showResult(responseJsonObject.getString("message"), true);
                            promptDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(logTag, "statusCode = " + statusCode);
                promptDialog.showResult(getString(R.string.email_message_send_failure), true);
                promptDialog.show();
            }
        });
    }
    /**
     * Hides the send button and shows the 60-second text, then schedules the first tick one second
     * later. countdownSeconds is set here before that tick can run, so the first tick shows 60.
     */
    private void startCountdown() {
        handler.postDelayed(countdownTask, 1000);
        smsButton.setVisibility(View.GONE);
        smsTimeTextView.setVisibility(View.VISIBLE);
        smsTimeTextView.setText(getResources().getText(R.string.sixty_second));
        countdownSeconds = 60;
    }
    /**
     * Back behaves like the back image without hiding the keyboard: it returns to
     * PhoneCheckActivity with the same type, then finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(RegisterActivity.this, PhoneCheckActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
        finish();
    }
}
