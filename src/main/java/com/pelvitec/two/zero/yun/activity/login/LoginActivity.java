/*
 * Runs the sign-in screen, where a user logs in with a phone number or email and a password, or
 * through WeChat via the social SDK. Text watchers on the three input fields call
 * updateLoginButtonState, which sets the login button to white or to a dimmed colour, and the
 * click handler uses that colour as its enabled flag. login posts the cleaned input and reads the
 * JSON reply: on success it saves the user, broadcasts a finish action and opens MainActivity, and
 * on failure it shows the server message and may reveal a captcha row filled by refreshCaptcha.
 * The WeChat path shows progressDialog, asks UMShareAPI for the profile, and passes the result
 * from authListener to wxLogin, which ends the same way. countryCode starts as the China code and
 * changes only through onActivityResult, and both the button check and the loginId format depend
 * on it.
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

import com.ThreeFramework.jsonMaster.JSONObject;
import com.ant.liao.GifView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.activity.MainActivity;
import com.pelvitec.two.zero.yun.activity.base.BaseActivity;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.view.MessageDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate and used as the Context for intents, system services and
     * dialogs.
     */
    private Context context;

    private Button bgButton;
    private LinearLayout returnLayout;
    private Button loginButton;
    private Button registerButton;
    private Button forgetPasswordButton;
    private ImageView usernameCleanImage;
    private ImageView passwordCleanImage;
    private ImageView verificationCodeCleanImage;
    private EditText usernameEditText;
    private EditText passwordEditText;
    private EditText verificationCodeEditText;
    private RelativeLayout wxLoginLayout;
    private RelativeLayout countryChooseLayout;
    private TextView countryNameText;
    private RelativeLayout verificationCodeLayout;
    private GifView verificationImage;

    /**
     * Used for every message to the user; login and captcha errors call setMessage with true and
     * then show, and the WeChat path also uses it as a "logging in" spinner.
     */
    private MessageDialog progressDialog;
    /**
     * Holds the last captcha the user typed; it is copied from the field only when the captcha row
     * is shown, and login sends it only in that case.
     */
    private String captcha = "";

    /**
     * Selects phone validation and the loginId format; its initial value is the China code string
     * resource, so a user who never opens the country picker is treated as Chinese.
     */
    private String countryCode;

    private static final int REQUEST_COUNTRY_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews because every findViewById there needs the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.j.activity_login);

        AppUtils.setStatusBar(LoginActivity.this, true);
        context = LoginActivity.this;
        // initViews must run before setListeners, because the listeners are attached to the views
        // it looks up.
        initViews();
        setListeners();
    }

    private void initViews() {
        bgButton = (Button) findViewById(R.h.bg_button);
        returnLayout = (LinearLayout) findViewById(R.h.return_layout);
        loginButton = (Button) findViewById(R.h.login_button);
        registerButton = (Button) findViewById(R.h.register_button);
        forgetPasswordButton = (Button) findViewById(R.h.forget_password_button);
        usernameCleanImage = (ImageView) findViewById(R.h.username_clean_image);
        passwordCleanImage = (ImageView) findViewById(R.h.password_clean_image);
        verificationCodeCleanImage = (ImageView) findViewById(R.h.verification_code_clean_image);
        usernameEditText = (EditText) findViewById(R.h.username_editText);
        passwordEditText = (EditText) findViewById(R.h.password_editText);
        verificationCodeEditText = (EditText) findViewById(R.h.verification_code_editText);
        wxLoginLayout = (RelativeLayout) findViewById(R.h.wx_login_layout);
        countryChooseLayout = (RelativeLayout) findViewById(R.h.country_choose_layout);
        countryNameText = (TextView) findViewById(R.h.country_name_text);
        verificationCodeLayout = (RelativeLayout) findViewById(R.h.verification_code_layout);
        verificationImage = (GifView) findViewById(R.h.verification_image);
        // Sizes the captcha GIF to 80 by 44 dp, converted to pixels for this screen.
        verificationImage.setShowDimension(AppUtils.dpToPx(context, 80.0F), AppUtils.dpToPx(context, 44.0F));
        countryCode = getString(R.n.country_China_code);
        progressDialog = new MessageDialog(context);
        // Focuses the username field and opens the keyboard after 500 ms, giving the window time
        // to be laid out and take focus first.
        showInputHandler.sendEmptyMessageDelayed(0, 500);
    }

    private void setListeners() {
        // The full-screen background button only dismisses the soft keyboard, so tapping outside a
        // field closes it.
        bgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        // Hides the keyboard using the username field's window token, because the return layout's
        // own token is not used here, and then closes the screen.
        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(usernameEditText.getWindowToken(), 0);
                finish();
            }
        });
        countryChooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen country comes back in onActivityResult under REQUEST_COUNTRY_CODE as
                // the extras "name" and "code".
                Intent intent = new Intent(context, CountryCodeActivity.class);
                intent.putExtra("type", "login");
                startActivityForResult(intent, REQUEST_COUNTRY_CODE);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // The pattern removes all whitespace, including spaces inside the text, so " 138
                // 0000 " becomes "1380000".
                String username = usernameEditText.getText().toString().replaceAll("\\s*|\t|\r|\n", "");
                String password = passwordEditText.getText().toString().replaceAll("\\s*|\t|\r|\n", "");
                // The captcha field is read only while its row is visible; otherwise the stored
                // captcha keeps its earlier value but is not sent.
                if (verificationCodeLayout.isShown()) {
                    captcha = verificationCodeEditText.getText().toString().replaceAll("\\s*|\t|\r|\n", "");
                }
                // White text means updateLoginButtonState passed the input; any other colour, such
                // as the dimmed one, makes the click do nothing beyond hiding the keyboard.
                if (loginButton.getCurrentTextColor() == Color.WHITE) {
                    login(username, password);
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转注册
                Intent intent = new Intent(context, PhoneCheckActivity.class);
                // Registration and password recovery open the same activity; only this "type"
                // extra differs between them.
                intent.putExtra("type", "register");
                context.startActivity(intent);
            }
        });

        forgetPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转找回密码
                Intent intent = new Intent(context, PhoneCheckActivity.class);
                intent.putExtra("type", "find");
                context.startActivity(intent);
            }
        });

        wxLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays up until wxLogin succeeds, or until an error message replaces
                // its text.
                progressDialog.setMessage(getString(R.n.logining));
                progressDialog.show();
                // Fetches the WeChat profile; the result arrives asynchronously in authListener,
                // which calls wxLogin.
                UMShareAPI.get(context).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            }
        });

        verificationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the captcha image loads a new one.
                refreshCaptcha();
            }
        });

        usernameCleanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") also fires the username watcher, which hides this icon and runs the
                // button check again, so the login button dims.
                usernameEditText.setText("");
                usernameCleanImage.setVisibility(View.GONE);
            }
        });

        passwordCleanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordEditText.setText("");
                passwordCleanImage.setVisibility(View.GONE);
            }
        });

        verificationCodeCleanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verificationCodeEditText.setText("");
                verificationCodeCleanImage.setVisibility(View.GONE);
            }
        });

        // Each watcher shows its clear icon only while its field has text, then runs the button
        // check again using the current values of all three fields.
        usernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    usernameCleanImage.setVisibility(View.GONE);
                } else {
                    usernameCleanImage.setVisibility(View.VISIBLE);
                }
                // Passes the row's isShown state, so a hidden captcha row never blocks the button.
                updateLoginButtonState(s.toString(), passwordEditText.getText().toString(),
                        verificationCodeEditText.getText().toString(), verificationCodeLayout.isShown());
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    passwordCleanImage.setVisibility(View.GONE);
                } else {
                    passwordCleanImage.setVisibility(View.VISIBLE);
                }
                updateLoginButtonState(usernameEditText.getText().toString(), s.toString(),
                        verificationCodeEditText.getText().toString(), verificationCodeLayout.isShown());
            }
        });

        verificationCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    verificationCodeCleanImage.setVisibility(View.GONE);
                } else {
                    verificationCodeCleanImage.setVisibility(View.VISIBLE);
                }
                // Passes true for isShowCaptcha directly instead of checking isShown, since text
                // is being entered in the captcha field.
                updateLoginButtonState(usernameEditText.getText().toString(), passwordEditText.getText().toString(), s.toString(), true);
            }
        });
    }

    /**
     * Enables the button (white) only when the password has at least 6 characters, the captcha is
     * filled whenever it is shown, and the identifier is valid; otherwise it sets the dimmed
     * colour. For example, password "abc12" has 5 characters and dims the button whatever the
     * other fields hold.
     */
    private void updateLoginButtonState(String phone, String password, String captcha, boolean isShowCaptcha){
        if (password.isEmpty() || password.length() < 6) {
            //disable button
            loginButton.setTextColor(Color.parseColor("#50ffffff"));
        } else if(isShowCaptcha && captcha.isEmpty()) {
            //disable button
            loginButton.setTextColor(Color.parseColor("#50ffffff"));
        }else{
            // An email passes whatever country is chosen, and it is checked before any phone rule.
            if(AppUtils.isEmail(phone)) {
                //enable button
                loginButton.setTextColor(Color.WHITE);
            } else if (countryCode.equals(getString(R.n.country_China_code))) {
                // With the China code, only AppUtils.isChinaPhone decides; every other country
                // uses the looser AppUtils.isPhone check.
                if (AppUtils.isChinaPhone(phone)) {
                    //enable button
                    loginButton.setTextColor(Color.WHITE);
                } else {
                    //disable button
                    loginButton.setTextColor(Color.parseColor("#50ffffff"));
                }
            } else {
                if(AppUtils.isPhone(phone)) {
                    //enable button
                    loginButton.setTextColor(Color.WHITE);
                } else {
                    //disable button
                    loginButton.setTextColor(Color.parseColor("#50ffffff"));
                }
            }
        }
    }

    /**
     * Builds the form, posts it, and on failure may turn on captcha mode for the next try. It
     * returns at once, and both outcomes are handled in the response callbacks on the handler.
     */
    private void login(String username, String password) {

        HashMap<String, String> parameters = new HashMap<>();
        // Only phone numbers from other countries get the prefix: with countryCode "44" and
        // "7700900123" the loginId becomes "44-7700900123". Emails, other non-phone input and
        // phones under the China code are sent as typed.
        if(AppUtils.isPhone(username)) {
            if (countryCode.equals(getString(R.n.country_China_code))) {
                parameters.put("loginId", username);
            } else {
                parameters.put("loginId", countryCode + "-" + username);
            }
        }else{
            parameters.put("loginId", username);
        }
        parameters.put("password", password);
        // This uses the same visibility test as the click handler, so a captcha goes out only when
        // that handler also refreshed the stored value.
        if (verificationCodeLayout.isShown()) {
            parameters.put("captcha", captcha);
        }
        RequestParams requestParams = new RequestParams(parameters);

        new ApiClient();
        // refreshCaptcha attaches the same AppUtils cookie store before its request, so cookies
        // received with the captcha image are available when this login is sent.
        ApiClient.httpClient.setCookieStore(AppUtils.getCookieStore(context));
        ApiClient.post("https://apiv3.panorama.example/login", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Any status other than 200 that still reaches onSuccess is ignored without
                    // any message to the user.
                    if (statusCode == 200) {
                        String responseString = new String(responseBody, "UTF-8");
                        Log.d(shortClassName, responseString);
                        JSONObject number = new JSONObject(responseString);
                        // The body must be a JSON object with an integer "success"; a missing key
                        // or bad JSON throws and ends in the catch below.
                        if (number.getInt("success") == 1) {
                            AppUtils.saveUserInfo(context, number);

                            Intent i = new Intent();
                            // Notifies any receivers registered for this action before this screen
                            // is replaced by MainActivity.
                            i.setAction(getString(R.n.broadcast_finish_start_act));
                            context.sendBroadcast(i);

                            Intent intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                            // finish removes the login screen, so pressing back from MainActivity
                            // does not return here.
                            finish();
                        } else {
                            // A failed reply must include a "data" object; if it has none,
                            // getJSONObject throws and the message is never shown.
                            JSONObject data = number.getJSONObject("data");
                            progressDialog.setMessage(number.getString("message"), true);
                            progressDialog.show();
                            // An absent "needCaptcha" key (read as -1) hides the captcha row; any
                            // other value shows it and loads a new image, so each rejected attempt
                            // with a captcha gets a new one.
                            if (data.optInt("needCaptcha",-1) == -1) {
                                verificationCodeLayout.setVisibility(View.GONE);
                            } else {
                                verificationCodeLayout.setVisibility(View.VISIBLE);
                                refreshCaptcha();
                            }
                            // After the row appears, the button is dimmed until a captcha is
                            // typed, matching what the watchers would decide.
                            if (verificationCodeLayout.isShown() && verificationCodeEditText.getText().toString().equals("")) {
                                loginButton.setTextColor(Color.parseColor("#50ffffff"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Covers transport errors and error statuses; the user sees only a generic
                // message, while the status and error text go to the log.
                progressDialog.setMessage(getString(R.n.login_error), true);
                progressDialog.show();
                Log.d(shortClassName, statusCode + error.getMessage());
            }
        });
    }

    /**
     * The request sends no parameters; the timestamp query makes each URL unique so a cached image
     * is not reused.
     */
    private void refreshCaptcha() {
        HashMap<String, String> parameters = new HashMap<>();
        RequestParams requestParams = new RequestParams(parameters);

        new ApiClient();
        ApiClient.httpClient.setCookieStore(AppUtils.getCookieStore(context));
        ApiClient.get("http://apiv3.panorama.example/captcha?time=" + System.currentTimeMillis(), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    // The response bytes are given directly to the GIF view as the captcha
                    // picture.
                    if (verificationImage != null)
                        verificationImage.setGifImage(responseBody);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(shortClassName, statusCode + error.getMessage());
                // A failed image load shows an error but leaves the old picture in place.
                progressDialog.setMessage(getString(R.n.verification_get_error), true);
                progressDialog.show();
            }
        });
    }

    /**
     * Callbacks from the UMShareAPI.getPlatformInfo call made by the WeChat layout.
     */
    private UMAuthListener authListener = new UMAuthListener(){
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Maps the SDK's profile keys ("unionid", "name", "openid", "iconurl") onto the
            // server's parameter names in wxLogin's argument order.
            wxLogin(data.get("unionid"), data.get("name"), data.get("openid"), data.get("iconurl"));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Replaces the spinner text with an error message; onCancel below does nothing, so on
            // cancel the spinner keeps its "logging in" text.
            progressDialog.setMessage(getString(R.n.login_wx_error), true);
            progressDialog.show();
            Log.d(shortClassName, String.valueOf(throwable.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    } ;

    /**
     * Sends the WeChat profile to the server and, on success, finishes exactly as a password login
     * does. Unlike login and refreshCaptcha, it does not create an ApiClient or set a cookie store
     * before posting.
     */
    private void wxLogin(String unionId, String name, String openId, String avatar) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("unionId", unionId);
        parameters.put("nickname", name);
        parameters.put("openId", openId);
        parameters.put("avatar", avatar);
        RequestParams requestParams = new RequestParams(parameters);
        ApiClient.post("http://apiv3.panorama.example/login/wx-app", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // There is no status check here, unlike login; any body passed to onSuccess is
                    // parsed.
                    String responseString = new String(responseBody, "UTF-8");
                    JSONObject number = new JSONObject(responseString);
                    Log.d(shortClassName, responseString);
                    if (number.getInt("success") == 1) {
                        AppUtils.saveUserInfo(context, number);

                        Intent i = new Intent();
                        i.setAction(getString(R.n.broadcast_finish_start_act));
                        context.sendBroadcast(i);

                        // The spinner from the WeChat click is closed before leaving, because
                        // finish alone does not dismiss it.
                        if(progressDialog.isShowing())
                            progressDialog.dismiss();
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // The server's failure message replaces the spinner text in the same
                        // dialog.
                        progressDialog.setMessage(number.getString("message"), true);
                        progressDialog.show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(shortClassName, statusCode + error.getMessage());
                progressDialog.setMessage(getString(R.n.login_wx_error), true);
                progressDialog.show();
            }
        });
    }

    /**
     * Runs once, from the delayed message sent in initViews; the message content is not read.
     */
    private Handler showInputHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The field is made focusable in touch mode before requestFocus, and it needs focus
            // for showSoftInput to open the keyboard for it.
            usernameEditText.setFocusable(true);
            usernameEditText.setFocusableInTouchMode(true);
            usernameEditText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager)usernameEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(usernameEditText, 0);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, so countryCode keeps its previous value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COUNTRY_CODE:
                    countryNameText.setText(data.getStringExtra("name"));
                    // Expects the picker to return "code" in the same format as the China code
                    // resource, because the button check and login compare it with that string.
                    countryCode = data.getStringExtra("code");
                    // The button is checked again because the phone rule depends on countryCode; a
                    // number valid for one country may fail for another.
                    updateLoginButtonState(usernameEditText.getText().toString(), passwordEditText.getText().toString(),
                            verificationCodeEditText.getText().toString(), verificationCodeLayout.isShown());
                    break;
            }
        }
    }
}
