/*
 * Runs the verification-code screen used for four flows: sign-up, password reset, binding a phone
 * number and binding an email to the signed-in account. onCreate reads the type, number and
 * area-code extras, binds the views and lays out the screen for that type, then wires the
 * listeners. Text watchers on the code, nickname and password fields set the submit button's text
 * colour, and the submit click checks that colour before sending the request the type selects. A
 * 60-second countdown hides the send-code button when the screen opens and again after each
 * successful send. Both the return control and the system back key go to PhoneCheckActivity with
 * the same type.
 */
package com.pelvitec.two.zero.yun.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ThreeFramework.jsonMaster.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.activity.MainActivity;
import com.pelvitec.two.zero.yun.activity.base.BaseActivity;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.view.MessageDialog;
import com.tools.greendao.dao.UserInfo;
import com.tools.greendao.dao.UserInfoHelper;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页面。
 *
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Holds the activity itself so anonymous listeners and HTTP callbacks can reach resources,
     * system services and broadcasts.
     */
    private Context context;
    private Button bgButton;

    /**
     * Matched against "register", "find", "bind_phone" and "bind_email" in setupByType and in the
     * submit listener. Any other value matches no case.
     */
    private String type;    //类型：注册、找回密码、绑定手机号、绑定邮箱。
    /**
     * Replaced by the "area_code" extra in onCreate. "86" sends the number bare and any other code
     * sends it as code-hyphen-number.
     */
    private String areaCode = "";  //地区码
    private String phoneNumber; //手机号码或邮箱地址
    /**
     * Set only in setupByType to PHONE_TYPE or EMAIL_TYPE. It decides whether the send-code button
     * requests an SMS or an email code.
     */
    private int accountType;

    private RelativeLayout contentLayout;
    private LinearLayout returnLayout; //返回按钮
    private TextView titleText; //标题文字
    private TextView subheadingText; //副标题文字
    private TextView checkTypeText; //验证方式：手机验证，邮箱验证。
    private TextView phoneText;

    private EditText smsEditText; //验证码输入框
    private ImageView smsCleanImage; //清空验证码输入框按钮
    private Button smsButton; //获取验证码按钮
    private TextView smsTimeTextView; //验证码倒计时

    private RelativeLayout nicknameLayout;
    private EditText nicknameEditText; //用户昵称输入框
    private ImageView nicknameCleanImage; //清空用户昵称输入框按钮

    private RelativeLayout passwordLayout;
    private EditText passwordEditText; //密码输入框
    private ImageView passwordCleanImage; //清空密码输入框按钮

    private Button registerButton; //注册、重置密码或确认绑定按钮

    /**
     * Seconds left on the resend countdown. startCountdown resets it and countdownRunnable counts
     * it down.
     */
    private int countdownSeconds;
    /**
     * One dialog shared by every request callback to show either the server's message or a local
     * failure text.
     */
    private MessageDialog tipDialog;

    private static final int PHONE_TYPE = 1;
    private static final int EMAIL_TYPE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        AppUtils.setupWindow(this, true);

        context = this;

        // The extras must be read before initViews, because initViews copies phoneNumber into
        // phoneText and the request methods read the number back from that view.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        phoneNumber = intent.getStringExtra("number");
        areaCode = intent.getStringExtra("area_code");
        initViews();
        // Runs after initViews because it configures the views that initViews looks up, and before
        // setListeners so the visibility it sets is in place when the watchers first check
        // isShown.
        setupByType();
        setListeners();
    }

    /**
     * 初始化页面各控件。
     */
    private void initViews() {
        bgButton = (Button) findViewById(R.id.bg_button);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);

        returnLayout = (LinearLayout) findViewById(R.id.return_layout);
        titleText = (TextView) findViewById(R.id.title_text);
        subheadingText = (TextView) findViewById(R.id.subheading_text);
        checkTypeText = (TextView) findViewById(R.id.check_type_text);
        phoneText = (TextView) findViewById(R.id.phone_text);

        smsCleanImage = (ImageView) findViewById(R.id.sms_clean_image);
        nicknameCleanImage = (ImageView) findViewById(R.id.nickname_clean_image);
        passwordCleanImage = (ImageView) findViewById(R.id.password_clean_image);

        smsEditText = (EditText) findViewById(R.id.sms_editText);
        smsTimeTextView = (TextView) findViewById(R.id.sms_time_text_view);
        smsButton = (Button) findViewById(R.id.sms_button);

        nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_layout);
        nicknameEditText = (EditText) findViewById(R.id.nickname_editText);

        passwordLayout = (RelativeLayout) findViewById(R.id.password_layout);
        passwordEditText = (EditText) findViewById(R.id.password_editText);

        registerButton = (Button) findViewById(R.id.register_button);

        // From here on, every request reads the number or email from this view, not from the
        // phoneNumber field.
        phoneText.setText(phoneNumber);

        // Starts the countdown as soon as the screen opens, so the send-code button stays hidden
        // for the first 60 seconds.
        startCountdown();

        // After the dialog is built, the focus handler is given a 500 ms delay. The delay lets the
        // layout settle before the code field takes focus and the keyboard opens.
        tipDialog = new MessageDialog(context);

        //强制获得焦点
        focusHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Sets accountType, colours, texts, hints and the visibility of the nickname and password rows
     * for the current type. Only register shows the nickname row, and every case sets it.
     */
    private void setupByType() {
        // A switch on a String throws on null, so the "type" extra must be present.
        switch (type) {
            case "register": //注册
                accountType = PHONE_TYPE;
                contentLayout.setBackgroundColor(context.getResources().getColor(R.color.phone_register_bg));
                titleText.setText(R.string.register);
                subheadingText.setText(R.string.welcome_join);
                checkTypeText.setText(R.string.phone_num); //手机号码
                smsEditText.setHint(R.string.register_phone_sms_hint);
                smsEditText.setBackgroundColor(context.getResources().getColor(R.color.phone_register_bg));
                nicknameLayout.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.VISIBLE);
                passwordEditText.setHint(R.string.register_password_hint);
                passwordEditText.setBackgroundColor(context.getResources().getColor(R.color.phone_register_bg));
                registerButton.setText(R.string.register_and_login);
                registerButton.setBackgroundColor(context.getResources().getColor(R.color.phone_check_button_bg));
                break;
            case "find": //找回密码
                // A reset can go through either channel. AppUtils.isPhoneNumber on the passed
                // number chooses SMS or email, and that choice drives the label, the hint and the
                // send-code request.
                if (AppUtils.isPhoneNumber(phoneNumber)) {
                    accountType = PHONE_TYPE;
                    checkTypeText.setText(R.string.phone_num); //手机号码
                    smsEditText.setHint(R.string.register_phone_sms_hint);
                } else {
                    accountType = EMAIL_TYPE;
                    checkTypeText.setText(R.string.email_num); //邮箱验证
                    smsEditText.setHint(R.string.register_email_sms_hint);
                }
                contentLayout.setBackgroundColor(context.getResources().getColor(R.color.login_bg));
                titleText.setText(R.string.find_password); //找回密码
                subheadingText.setText(R.string.login_welcome);
                smsEditText.setBackgroundColor(context.getResources().getColor(R.color.login_bg));
                nicknameLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.VISIBLE);
                passwordEditText.setHint(R.string.new_password_hint);
                passwordEditText.setBackgroundColor(context.getResources().getColor(R.color.login_bg));
                registerButton.setText(R.string.set_password); //重置密码
                registerButton.setBackgroundColor(context.getResources().getColor(R.color.login_button_bg));
                break;
            // The bind flows reuse the sign-up layout. Whether they show a password row depends on
            // the stored user record, as checked below.
            case "bind_phone": //绑定手机号码
                accountType = PHONE_TYPE;
                contentLayout.setBackgroundColor(context.getResources().getColor(R.color.wx_register_bg));
                titleText.setText(R.string.bind_phone); //绑定手机号码
                subheadingText.setText(R.string.welcome_join);
                checkTypeText.setText(R.string.phone_num); //手机号码
                smsEditText.setHint(R.string.register_phone_sms_hint);
                smsEditText.setBackgroundColor(context.getResources().getColor(R.color.wx_register_bg));
                nicknameLayout.setVisibility(View.GONE);
                registerButton.setText(R.string.confirm_bind); //确认绑定
                registerButton.setBackgroundColor(context.getResources().getColor(R.color.wx_check_button_bg));
                // Loads the local record of the signed-in user. Integer.parseInt needs
                // AppUtils.getUserId to return a decimal integer string, or setupByType throws
                // NumberFormatException.
                UserInfo userInfo = UserInfoHelper.getInstance(context).getUserInfo(Integer.parseInt(AppUtils.getUserId(context)));
                String email = userInfo.getEmail(); //绑定的唯一登录ID
                // If the account already has an email, no password row is shown. Otherwise the row
                // asks the user to set a login password, which bindPhone sends.
                if (email != null && !email.equals("")) { //判断是否设置了登录密码
                    passwordLayout.setVisibility(View.GONE);
                } else {
                    passwordLayout.setVisibility(View.VISIBLE);
                    passwordEditText.setHint(R.string.set_login_password_hint);
                    passwordEditText.setBackgroundColor(context.getResources().getColor(R.color.wx_register_bg));
                }
                break;
            case "bind_email": //绑定邮箱
                accountType = EMAIL_TYPE;
                contentLayout.setBackgroundColor(context.getResources().getColor(R.color.wx_register_bg));
                titleText.setText(R.string.bind_email); //绑定邮箱
                subheadingText.setText(R.string.welcome_join);
                checkTypeText.setText(R.string.email_num); //邮箱验证
                smsEditText.setHint(R.string.register_email_sms_hint);
                smsEditText.setBackgroundColor(context.getResources().getColor(R.color.wx_register_bg));
                nicknameLayout.setVisibility(View.GONE);
                registerButton.setText(R.string.confirm_bind); //确认绑定
                registerButton.setBackgroundColor(context.getResources().getColor(R.color.wx_check_button_bg));
                // This mirrors bind_phone with the roles swapped: an existing mobile hides the
                // password row, and a missing one asks for a login password.
                UserInfo userInfo1 = UserInfoHelper.getInstance(context).getUserInfo(Integer.parseInt(AppUtils.getUserId(context)));
                String mobile = userInfo1.getMobile(); //绑定的唯一登录ID
                if (mobile != null && !mobile.equals("")) { //判断是否设置了登录密码
                    passwordLayout.setVisibility(View.GONE);
                } else {
                    passwordLayout.setVisibility(View.VISIBLE);
                    passwordEditText.setHint(R.string.set_login_password_hint);
                    passwordEditText.setBackgroundColor(context.getResources().getColor(R.color.wx_register_bg));
                }
                break;
        }
    }

    /**
     * Registers all click handlers and the three text watchers. The watchers together decide the
     * submit button's enabled look.
     */
    private void setListeners() {
        // A tap on the full-screen background button only dismisses the soft keyboard.
        bgButton.setOnClickListener(new View.OnClickListener() { //背景按钮
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        returnLayout.setOnClickListener(new View.OnClickListener() { //返回按钮
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
                // Any view in this window gives a valid token for hiding the keyboard; the
                // nickname field's token is used even when that field is hidden.
                imm.hideSoftInputFromWindow(nicknameEditText.getWindowToken(), 0);
                // Goes back by starting PhoneCheckActivity with the same type and then finishing.
                // This matches onBackPressed.
                Intent intent = new Intent(context, PhoneCheckActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            finish();
            }
        });
        smsButton.setOnClickListener(new View.OnClickListener() { //获取验证码
            @Override
            public void onClick(View view) {
                //获取验证码
                if (accountType == PHONE_TYPE) {
                    // The channel comes from accountType, not from type. For "find" it depends on
                    // whether the number looked like a phone number.
                    sendSmsCode(); // 发送手机短信验证码
                } else {
                    sendEmailCode(); //发送邮箱验证码
                }
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() { //注册、重置密码或确认绑定按钮
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The button text colour doubles as the enabled flag. Only when a watcher has set
                // it to plain white does a click dispatch to the request for the current type; in
                // the semi-transparent state the click only hides the keyboard.
                if (registerButton.getTextColors() == ColorStateList.valueOf(Color.WHITE)) {
                    switch (type) {
                        case "register": //注册
                            registerByPhone();
                            break;
                        case "find": //找回密码
                            resetPassword();
                            break;
                        case "bind_phone": //绑定手机号码
                            bindPhone();
                            break;
                        case "bind_email": //绑定邮箱
                            bindEmail();
                            break;
                    }
                }
            }
        });
        // Each clear icon empties its field and hides itself. Setting the text to empty also fires
        // that field's watcher, which dims the submit button.
        smsCleanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsEditText.setText("");
                smsCleanImage.setVisibility(View.GONE);
            }
        });
        nicknameCleanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nicknameEditText.setText("");
                nicknameCleanImage.setVisibility(View.GONE);
            }
        });
        passwordCleanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordEditText.setText("");
                passwordCleanImage.setVisibility(View.GONE);
            }
        });
        smsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The code-field watcher treats the form as ready only if the code is non-empty, a
                // shown nickname row is non-empty and a shown password row has at least 6
                // characters. "#50FFFFFF" is white with partial alpha and marks the disabled look.
                if (editable.toString().equals("")) {
                    smsCleanImage.setVisibility(View.GONE);
                    registerButton.setTextColor(Color.parseColor("#50FFFFFF"));
                } else {
                    smsCleanImage.setVisibility(View.VISIBLE);
                    // isShown also checks ancestor visibility, so rows hidden with GONE in
                    // setupByType are skipped. For example, a bind flow with its password row
                    // hidden turns white as soon as any code is typed.
                    if (nicknameLayout.isShown() && nicknameEditText.getText().toString().equals("")) {
                        registerButton.setTextColor(Color.parseColor("#50FFFFFF"));
                    } else if (passwordLayout.isShown() && (passwordEditText.getText().toString().equals("") ||
                            passwordEditText.getText().toString().length() < 6)) {
                        registerButton.setTextColor(Color.parseColor("#50FFFFFF"));
                    } else {
                        registerButton.setTextColor(Color.WHITE);
                    }
                }
            }
        });
        nicknameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The nickname row is visible only for "register", where the password row is also
                // visible, so this watcher checks the code and password fields without visibility
                // tests.
                if (editable.toString().equals("")) {
                    nicknameCleanImage.setVisibility(View.GONE);
                    registerButton.setTextColor(Color.parseColor("#50FFFFFF"));
                } else {
                    nicknameCleanImage.setVisibility(View.VISIBLE);
                    // Example: with the code "1234" typed and the password "abc", the length 3 is
                    // below 6, so the button stays dimmed.
                    if (smsEditText.getText().toString().equals("") || passwordEditText.getText().toString().equals("") ||
                            passwordEditText.getText().toString().length() < 6) {
                        registerButton.setTextColor(Color.parseColor("#50FFFFFF"));
                    } else {
                        registerButton.setTextColor(Color.WHITE);
                    }
                }
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The password watcher applies the same rules: a shown nickname must be non-empty,
                // the code must be non-empty and the password must be at least 6 characters.
                if (editable.toString().equals("")) {
                    passwordCleanImage.setVisibility(View.GONE);
                    registerButton.setTextColor(Color.parseColor("#50FFFFFF"));
                } else {
                    passwordCleanImage.setVisibility(View.VISIBLE);
                    if (nicknameLayout.isShown() && nicknameEditText.getText().toString().equals("")) {
                        registerButton.setTextColor(Color.parseColor("#50FFFFFF"));
                    } else if (smsEditText.getText().toString().equals("") ||
                            passwordEditText.getText().toString().length() < 6) {
                        registerButton.setTextColor(Color.parseColor("#50FFFFFF"));
                    } else {
                        registerButton.setTextColor(Color.WHITE);
                    }
                }
            }
        });
    }

    /**
     * 手机号码注册。
     */
    private void registerByPhone() {
        // Creates the account from the number, nickname, password and code. On success it stores
        // the returned user, closes earlier screens by broadcast and opens MainActivity.
        String url = "https://apiv3.vrpano.example/signup";
        Map<String,String> map = new HashMap<>();
        // Example: area code "44" with the number "7700" sends mobile "44-7700", while area code
        // "86" sends "7700" alone.
        if (areaCode.equals("86")) {
            map.put("mobile", phoneText.getText().toString());
        } else {
            map.put("mobile", areaCode + "-" + phoneText.getText().toString());
        }
        map.put("nickname", nicknameEditText.getText().toString());
        map.put("password",passwordEditText.getText().toString());
        // The screen has one password field, so its text is sent both as the password and as its
        // confirmation.
        map.put("passwordConfirm", passwordEditText.getText().toString());
        map.put("smsCode", smsEditText.getText().toString());
        ApiClient.post(url, new RequestParams(map), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // Only HTTP 200 is parsed. Any other 2xx status leaves the screen without
                // feedback.
                if (statusCode == 200) {
                    try {
                        String jsonString = new String(bytes, "UTF-8");
                        Log.d(shortClassName, jsonString);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // The JSON "success" flag, not the HTTP status, decides the outcome. When
                        // it is not 1, the server's "message" text is shown in the dialog.
                        if (jsonObject.getInt("success") == 1) {
                            // AppUtils.saveUserInfo takes the whole response object. It runs
                            // before the broadcast and the switch to MainActivity.
                            AppUtils.saveUserInfo(context, jsonObject);
                            Toast.makeText(context, R.string.register_success, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // The broadcast carries the action named by broadcast_finish_start_act
                            // and is sent before MainActivity starts and this screen finishes.
                            intent.setAction(getString(R.string.broadcast_finish_start_act));
                            context.sendBroadcast(intent);
                            Intent mainIntent = new Intent(context, MainActivity.class);
                            startActivity(mainIntent);
                            finish();
                        } else {
                            tipDialog.setMessage(jsonObject.getString("message"), true);
                            tipDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // Transport or non-2xx failures show one fixed failure text. The status code is
                // only logged.
                Log.d(shortClassName, "statusCode = " + statusCode);
                tipDialog.setMessage(getString(R.string.register_failure), true);
                tipDialog.show();
            }
        });
    }

    /**
     * 绑定手机号码。
     */
    private void bindPhone() {
        // Binds the entered phone number to the signed-in account. The password field's text is
        // sent even when its row is hidden, in which case it is empty.
        String url = "https://apiv3.vrpano.example/member/me/bind/mobile";
        // The map is final so the success callback can read back the exact "mobile" value it sent,
        // area-code prefix included.
        final Map<String,String> map = new HashMap<>();
        if (areaCode.equals("86")) {
            map.put("mobile", phoneText.getText().toString());
        } else {
            map.put("mobile", areaCode + "-" + phoneText.getText().toString());
        }
        map.put("password",passwordEditText.getText().toString());
        map.put("smsCode", smsEditText.getText().toString());
        RequestParams params = new RequestParams(map);
        ApiClient apiClient = new ApiClient();
        // Before the static post, adds the App-Authorization header from AppUtils.getAuthorization
        // to the client field of a new ApiClient.
        apiClient.client.addHeader("App-Authorization", AppUtils.getAuthorization(context)); //添加验证过的头信息
        ApiClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                if (statusCode == 200) {
                    try {
                        String jsonString = new String(bytes, "UTF-8");
                        Log.d(shortClassName, jsonString);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        if (jsonObject.getInt("success") == 1) {
                            // On success the local user record is updated with the bound number,
                            // so screens that read the database see it without a refetch.
                            UserInfoHelper userInfoHelper = UserInfoHelper.getInstance(context);
                            int userId = Integer.parseInt(AppUtils.getUserId(context));
                            UserInfo userInfo = userInfoHelper.getUserInfo(userId);
                            userInfo.setMobile(map.get("mobile"));//设置手机号码
                            userInfoHelper.updateData(userInfo); //修改数据库--->修改绑定的手机号码
                            Intent intent = new Intent();
                            // The broadcast_my_setting_refresh action lets the profile and
                            // account-settings screens redraw the bound number.
                            intent.setAction(getString(R.string.broadcast_my_setting_refresh));
                            context.sendBroadcast(intent); //发送广播刷新我的界面以及修改账户设置界面的绑定手机号码
                            Toast.makeText(context, R.string.phone_bind_success,
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            tipDialog.setMessage(jsonObject.getString("message"), true);
                            tipDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // AppUtils.handleStatusCode gets the status before the generic bind-failure dialog
                // is shown.
                AppUtils.handleStatusCode(statusCode, context);
                Log.d(shortClassName, "statusCode = " + statusCode);
                tipDialog.setMessage(getString(R.string.phone_bind_failure), true);
                tipDialog.show();
            }
        });
    }

    /**
     * 绑定邮箱。
     */
    private void bindEmail() {
        // This is the email counterpart of bindPhone, using the same header, database update,
        // broadcast and failure handling.
        String url = "https://apiv3.vrpano.example/member/me/bind/email";
        final Map<String,String> map = new HashMap<>();
        // The email comes from phoneText, which shows the "number" extra, so that extra holds an
        // email address in this flow.
        map.put("email",phoneText.getText().toString());
        map.put("password",passwordEditText.getText().toString());
        // The server expects the code under "emailCode" here, where the phone requests use
        // "smsCode" and the reset request uses "code".
        map.put("emailCode",smsEditText.getText().toString());
        RequestParams params = new RequestParams(map);
        ApiClient apiClient = new ApiClient();
        apiClient.client.addHeader("App-Authorization", AppUtils.getAuthorization(context)); //添加验证过的头信息
        ApiClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                if (statusCode == 200) {
                    try {
                        String jsonString = new String(bytes, "UTF-8");
                        Log.d(shortClassName, jsonString);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        if (jsonObject.getInt("success") == 1) {
                            UserInfoHelper userInfoHelper = UserInfoHelper.getInstance(context);
                            int userId = Integer.parseInt(AppUtils.getUserId(context));
                            UserInfo userInfo = userInfoHelper.getUserInfo(userId);
                            // The stored email is read from the view again, not from the request
                            // map, and matches what was sent.
                            userInfo.setEmail(phoneText.getText().toString());//设置邮箱
                            userInfoHelper.updateData(userInfo); //修改数据库--->修改绑定的邮箱
                            Intent intent = new Intent();
                            intent.setAction(getString(R.string.broadcast_my_setting_refresh));
                            context.sendBroadcast(intent); //发送广播刷新我的界面以及修改账户设置界面的绑定邮箱
                            Toast.makeText(context, R.string.email_bind_success,
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            tipDialog.setMessage(jsonObject.getString("message"), true);
                            tipDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.handleStatusCode(statusCode, context);
                Log.d(shortClassName, "statusCode = " + statusCode);
                tipDialog.setMessage(getString(R.string.email_bind_failure), true);
                tipDialog.show();
            }
        });
    }

    /**
     * 重置密码（找回密码过程）。
     */
    private void resetPassword() {
        // Sets a new password for the entered number or email after the code is verified. On
        // success it only shows a toast and closes the screen; it saves no user data.
        String url = "https://apiv3.vrpano.example/password/forgot";
        Map<String,String> map = new HashMap<>();
        // loginId follows the same area-code prefix rule as "mobile" in the other requests.
        if (areaCode.equals("86")) {
            map.put("loginId", phoneText.getText().toString());
        } else {
            map.put("loginId", areaCode + "-" + phoneText.getText().toString());
        }
        // The single password field fills both the new password and its confirmation.
        map.put("newPassword",passwordEditText.getText().toString());
        map.put("newPasswordConfirm", passwordEditText.getText().toString());
        map.put("code", smsEditText.getText().toString());
        ApiClient.post(url, new RequestParams(map), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                if (statusCode == 200) {
                    try {
                        String jsonString = new String(bytes, "UTF-8");
                        Log.d(shortClassName, jsonString);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        if (jsonObject.getInt("success") == 1) {
                            Toast.makeText(context, R.string.edit_password_success,
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            tipDialog.setMessage(jsonObject.getString("message"), true);
                            tipDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.d(shortClassName, "statusCode = " + statusCode);
                tipDialog.setMessage(getString(R.string.edit_password_failure), true);
                tipDialog.show();
            }
        });
    }

    /**
     * 发送短信验证码。
     * 成功时会收到信息确认信息，失败时会收到操作失败的信息。
     */
    private void sendSmsCode() {
        // Asks the server to send an SMS code to the entered number. On success it restarts the
        // countdown.
        String url = "http://apiv3.vrpano.example/signup/sms/v2";
        Map<String,String> map = new HashMap<>();
        // This is the only area-code check that tests for null. "86" also sets isChina to "1", and
        // every other code sets it to "0" and adds the prefix.
        if (areaCode != null && areaCode.equals("86")) {
            map.put("mobile", phoneText.getText().toString());
            map.put("isChina", "1");
        } else {
            map.put("mobile", areaCode + "-" + phoneText.getText().toString());
            map.put("isChina", "0");
        }
        // The action value tells the server the purpose of the code: "2" for a password reset, and
        // "1" for sign-up or binding a phone.
        if (type.equals("find")) {
            map.put("action", "2");
        } else { //注册或绑定手机号码，发送"1"
            map.put("action", "1");
        }
        ApiClient.post(url, new RequestParams(map), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                if (statusCode == 200) {
                    try {
                        final String jsonString = new String(bytes, "UTF-8");
                        Log.d(shortClassName, jsonString);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        if (jsonObject.getInt("success") == 1) {
                            // A new countdown begins only after the server confirms the send, so a
                            // failed send leaves the button available.
                            startCountdown(); //手机验证码发送成功，开始倒计时
                            tipDialog.setMessage(getString(R.string.phone_message_send_success), false); //手机验证码发送成功
                            tipDialog.show();
                        } else {
                            tipDialog.setMessage(jsonObject.getString("message"), true);
                            tipDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.d(shortClassName, "statusCode = " + statusCode);
                tipDialog.setMessage(getString(R.string.phone_message_send_failure), true);
                tipDialog.show();
            }
        });
    }

    /**
     * 发送邮箱验证码。
     * 成功时会收到信息确认信息，失败时会收到操作失败的信息。
     */
    private void sendEmailCode() {
        // Requests an email code for the entered address. The response is handled the same way as
        // in sendSmsCode.
        String url = "http://apiv3.vrpano.example/signup/email";
        Map<String,String> map = new HashMap<>();
        map.put("email", phoneText.getText().toString());
        // "2" marks a password reset and "1" marks sign-up or binding an email, as in sendSmsCode.
        if (type.equals("find")) {
            map.put("action", "2");
        } else { //注册和绑定邮箱时，发送"1"
            map.put("action", "1");
        }
        RequestParams params = new RequestParams(map);
        ApiClient client = new ApiClient();
        ApiClient.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                if (statusCode == 200) {
                    try {
                        final String jsonString = new String(bytes, "UTF-8");
                        Log.d(shortClassName, jsonString);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        if (jsonObject.getInt("success") == 1) {
                            startCountdown();
                            tipDialog.setMessage(getString(R.string.email_message_send_success), false); //邮箱验证码发送成功
                            tipDialog.show();
                        } else {
                            tipDialog.setMessage(jsonObject.getString("message"), true);
                            tipDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.d(shortClassName, "statusCode = " + statusCode);
                tipDialog.setMessage(getString(R.string.email_message_send_failure), true);
                tipDialog.show();
            }
        });
    }

    /**
     * Created while the activity is built on the main thread, so countdownRunnable runs there and
     * can update views directly.
     */
    Handler handler = new Handler();

    /**
     * 开始验证码倒计时。
     */
    private void startCountdown() {
        // The first tick comes after 1 second. The text is also set at once, so the button is
        // swapped for "60秒" immediately.
        handler.postDelayed(countdownRunnable, 1000);
        smsButton.setVisibility(View.GONE);
        smsTimeTextView.setVisibility(View.VISIBLE);
        smsTimeTextView.setText("60" + "秒");
        // Set after the first post is scheduled, which is fine because the runnable cannot run
        // until this method returns on the same thread.
        countdownSeconds = 60;
    }

    /**
     * 倒计时。
     */
    Runnable countdownRunnable = new Runnable() {
        // Each tick shows the current value, decrements it and reposts itself 1 second later.
        // Trace: ticks show 60, 59, … down to 1. After showing 1 the count reaches 0, the send
        // button comes back and the pending repost is removed, about 60 seconds after the start.
        @Override
        public void run() {
            smsTimeTextView.setText(countdownSeconds + "秒");
            countdownSeconds--;
            // The repost happens before the zero check, so the removeCallbacks below is what
            // cancels this last pending tick.
            handler.postDelayed(countdownRunnable, 1000);
            if (countdownSeconds == 0) {
                smsButton.setVisibility(View.VISIBLE);
                smsTimeTextView.setVisibility(View.GONE);
                handler.removeCallbacks(countdownRunnable);
            }
        }
    };

    /**
     * Handles the delayed message sent from initViews. It makes the code field focusable, focuses
     * it and asks the input method to show the keyboard for it.
     */
    private Handler focusHandler = new Handler() {
        public void handleMessage(Message msg) {
            smsEditText.setFocusable(true);
            smsEditText.setFocusableInTouchMode(true);
            smsEditText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) smsEditText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(smsEditText, 0);
        }
    };

    /**
     * System back does what the return control does: it reopens PhoneCheckActivity with the
     * current type and finishes this screen, instead of plain back-stack navigation.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(context, PhoneCheckActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
        finish();
    }

}
