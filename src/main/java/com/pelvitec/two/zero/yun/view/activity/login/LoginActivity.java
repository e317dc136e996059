/*
 * Runs the login screen: it checks the input as the user types, sends the login request and
 * handles the result, and also offers login through UMShareAPI on SHARE_MEDIA.WEIXIN. The login
 * button's text color works as its enabled flag: updateLoginButton sets white only for valid
 * input, and clickLogin proceeds only when the color is white. performLogin posts the credentials.
 * On success it saves the account through AccountManager, sends a broadcast, opens MainActivity
 * and finishes. On failure it shows the server message and may reveal a captcha field that
 * loadCaptcha fills. countryCode, set by default or by the CountryCodeActivity result, affects
 * both validation and the login id. promptDialog is shared by every step for loading and result
 * messages.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.util.AccountManager;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.ui.PromptDialog;
import com.pelvitec.two.zero.yun.view.activity.MainActivity;
import com.pelvitec.two.zero.yun.view.activity.base.BaseActivity;
import com.jsonMaster.JsonObjectWrapper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Login activity.
 */
public class LoginActivity extends BaseActivity {

    /**
     * onActivityResult matches this value to tell that the result came from the country picker.
     */
    private static final int REQUEST_COUNTRY_CODE = 1;  // Country code request code.
    @BindView(R.id.username_editText)
    EditText usernameEdit;
    @BindView(R.id.password_editText)
    EditText passwordEdit;
    @BindView(R.id.login_button)
    Button loginButton;
    @BindView(R.id.country_name_text)
    TextView countryNameText;
    @BindView(R.id.verification_code_layout)
    RelativeLayout verificationCodeLayout;
    @BindView(R.id.verification_image)
    GifImageView verificationImage;
    @BindView(R.id.verification_code_editText)
    EditText verificationCodeEdit;
    @BindView(R.id.username_clear_image)
    ImageView usernameClearImage;
    @BindView(R.id.password_clear_image)
    ImageView passwordClearImage;
    @BindView(R.id.verification_code_clear_image)
    ImageView verificationClearImage;

    /**
     * Starts as the China code in init and is replaced by the picker result. updateLoginButton and
     * performLogin read it.
     */
    private String countryCode;
    /**
     * Read from the field only when the captcha layout is visible at click time, and sent only
     * while it is visible.
     */
    private String captcha = "";
    /**
     * Created in init; the click handlers and network callbacks switch it between loading and
     * result states.
     */
    private PromptDialog promptDialog;

    /**
     * Click the background listener.
     *
     * @param view The background view.
     */
    @OnClick(R.id.content_layout)
    void clickBg(View view) {
        AppUtils.hideKeyboard(this, view);
    }

    /**
     * Click return listener.
     *
     * @param view The return view.
     */
    @OnClick(R.id.return_layout)
    void clickReturn(View view) {
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        AppUtils.hideKeyboard(this, view);
        finish();
    }

    /**
     * Click country code listener.
     */
    @OnClick(R.id.country_code)
    void clickCountryCode() {
        Intent intent = new Intent(this, CountryCodeActivity.class);
        // "login" makes the picker show the login background.
        intent.putExtra("type", "login");
        startActivityForResult(intent, REQUEST_COUNTRY_CODE);
    }

    /**
     * Click login listener.
     *
     * @param view The looin view.
     */
    @OnClick(R.id.login_button)
    void clickLogin(View view) {
        // If login button is available.
        if (loginButton.getTextColors() == ColorStateList.valueOf(Color.WHITE)) {
            // Hide keyboard.
            AppUtils.hideKeyboard(this, view);

            // Show logining prompt dialog.
            promptDialog.showLoading(getString(R.string.logining));
            // The loading dialog stays up until a response handler replaces it with a result or
            // dismisses it. The block runs only when the button color is white, so dimmed input
            // sends nothing.
            promptDialog.show();

            //Perform login.
            String username = usernameEdit.getText().toString().replaceAll("\\s*|\t|\r|\n", "");
            // The pattern removes every whitespace character anywhere in the text, so "138 0000
            // 1111" becomes "13800001111". \\s* already matches tab, CR and LF.
            String password = passwordEdit.getText().toString().replaceAll("\\s*|\t|\r|\n", "");
            // When the layout is hidden, captcha keeps its earlier value, but performLogin does
            // not send it then.
            if (verificationCodeLayout.isShown()) {
                captcha = verificationCodeEdit.getText().toString().replaceAll("\\s*|\t|\r|\n", "");
            }
            performLogin(username, password);
        }
    }

    /**
     * Click register listener.
     */
    @OnClick(R.id.register_button)
    void clickRegister() {
        Intent intent = new Intent(this, PhoneCheckActivity.class);
        // Opens the same screen as clickForgetPassword; only the "type" extra differs.
        intent.putExtra("type", "register");
        startActivity(intent);
    }

    /**
     * Click find password listener.
     */
    @OnClick(R.id.find_password_button)
    void clickForgetPassword() {
        Intent intent = new Intent(this, PhoneCheckActivity.class);
        intent.putExtra("type", "find");
        startActivity(intent);
    }

    /**
     * Click login with wechat listener.
     */
    @OnClick(R.id.login_with_wx)
    void clickWxLogin() {
        promptDialog.showLoading(getString(R.string.logining));
        promptDialog.show();
        // The result arrives later through authListener, and the loading dialog stays up until
        // then.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * Click verification listener.
     */
    @OnClick(R.id.verification_image)
    void clickVerificationCodeImage() {
        // Each tap requests a fresh image.
        loadCaptcha();
    }

    /**
     * Click clear username listener.
     */
    @OnClick(R.id.username_clear_image)
    void clickClearUsername() {
        // setText triggers usernameEditChanged through the text watcher, which hides the clear
        // icon and rechecks the button.
        usernameEdit.setText("");
    }

    /**
     * Click clear password listener.
     */
    @OnClick(R.id.password_clear_image)
    void clickClearPassword() {
        passwordEdit.setText("");
    }

    /**
     * Click clear verification code listener.
     */
    @OnClick(R.id.verification_code_clear_image)
    void clickClearVerificationCode() {
        verificationCodeEdit.setText("");
    }

    /**
     * Username editText text change listener.
     *
     * @param text The username editText text.
     */
    @OnTextChanged(R.id.username_editText)
    void usernameEditChanged(CharSequence text) {
        // If the username text is empty, hide the username clear image.
        if (text.toString().isEmpty()) {
            usernameClearImage.setVisibility(View.GONE);
        } else {
            usernameClearImage.setVisibility(View.VISIBLE);
        }

        // Update the state of the login button.
        updateLoginButton(text.toString(), passwordEdit.getText().toString(), verificationCodeEdit.getText().toString(), verificationCodeLayout.isShown());
    }

    /**
     * Password editText text change listener.
     *
     * @param text The password editText text.
     */
    @OnTextChanged(R.id.password_editText)
    void PasswordEditChanged(CharSequence text) {
        // If the password text is empty, hide the password clear image.
        if (text.toString().isEmpty()) {
            passwordClearImage.setVisibility(View.GONE);
        } else {
            passwordClearImage.setVisibility(View.VISIBLE);
        }

        // Update the state of the login button.
        updateLoginButton(usernameEdit.getText().toString(), text.toString(), verificationCodeEdit.getText().toString(), verificationCodeLayout.isShown());
    }

    /**
     * Verification editText text change listener.
     *
     * @param text The verification editText text.
     */
    @OnTextChanged(R.id.verification_code_editText)
    void verificationCodeChanged(CharSequence text) {
        // If the verification code text is empty, hide the clear image.
        if (text.toString().isEmpty()) {
            // The clear icon shows only while the field has text. The button check below passes
            // true for verificationShown, so with a valid password an empty code keeps the button
            // dimmed.
            verificationClearImage.setVisibility(View.GONE);
        } else {
            verificationClearImage.setVisibility(View.VISIBLE);
        }

        // Update the state of the login button.
        updateLoginButton(usernameEdit.getText().toString(), passwordEdit.getText().toString(), text.toString(), true);
    }

    /**
     * Login with wechat listener.
     */
    UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {
            // The auth result keys are mapped to loginWithWx's parameters. A missing key gives
            // null for that value.
            loginWithWx(stringStringMap.get("unionid"), stringStringMap.get("name"), stringStringMap.get("openid"), stringStringMap.get("iconurl"));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Turns the loading dialog into an error result.
            promptDialog.showResult(getString(R.string.login_wx_error), true);
            promptDialog.show();
            Log.d(logTag, String.valueOf(throwable.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            // Cancelling only closes the loading dialog; no request is sent.
            if (promptDialog.isShowing()) {
                promptDialog.dismiss();
            }
        }
    };

    /**
     * Focus handler.
     */
    private Handler focusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message makes the username field focusable, focuses it and opens the keyboard.
            usernameEdit.setFocusable(true);
            usernameEdit.setFocusableInTouchMode(true);
            usernameEdit.requestFocus();
            AppUtils.showKeyboard(LoginActivity.this, usernameEdit);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Initializations.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A message is queued on every resume, so focus and the keyboard return 500 ms after each
        // time the screen is shown.
        focusHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Initializations.
     */
    private void init() {
        setStatusBarMode(true);

        // bind the view.
        ButterKnife.bind(this);

        // The default code, which means validation starts with the China phone rule until another
        // country is picked.
        countryCode = getString(R.string.country_China_code);

        // Must be created before any click handler or callback uses it.
        promptDialog = new PromptDialog(this);
    }

    /**
     * Update the text state of the login button.
     *
     * @param username          The username.
     * @param password          The password.
     * @param verificationCode  The verification code.
     * @param verificationShown Whether the verification code layout is shown.
     */
    private void updateLoginButton(String username, String password, String verificationCode, boolean verificationShown) {
        // A password shorter than six characters dims the button whatever the username; for
        // example, "12345" is dimmed and "123456" goes on to the next checks.
        if (password.isEmpty() || password.length() < 6) {
            loginButton.setTextColor(ContextCompat.getColor(this, R.drawable.fifty_percent_transparent));
        } else {
            // While the captcha layout is shown, an empty code dims the button.
            if (verificationShown && verificationCode.isEmpty()) {
                loginButton.setTextColor(ContextCompat.getColor(this, R.drawable.fifty_percent_transparent));
            } else {
                // An email username is checked first and is accepted whatever the country code.
                // Otherwise the phone rule depends on countryCode: the China number check for the
                // China code, the general check for any other code.
                if (AccountManager.getInstance().isEmail(username)) {    // email
                    loginButton.setTextColor(Color.WHITE);
                } else if (countryCode.equals(getString(R.string.country_China_code))) {  // phone number in China
                    if (AccountManager.getInstance().isChinaPhoneNumber(username)) {
                        loginButton.setTextColor(Color.WHITE);
                    } else {
                        loginButton.setTextColor(ContextCompat.getColor(this, R.drawable.fifty_percent_transparent));
                    }
                } else {   // phone number in other country.
                    if (AccountManager.getInstance().isPhoneNumber(username)) {
                        loginButton.setTextColor(Color.WHITE);
                    } else {
                        loginButton.setTextColor(ContextCompat.getColor(this, R.drawable.fifty_percent_transparent));
                    }
                }
            }
        }
    }

    /**
     * Perform login post request.
     *
     * @param username The username.
     * @param password The password.
     */
    private void performLogin(String username, String password) {
        HashMap<String, String> params = new HashMap<>();
        // Only phone numbers get a prefix, and only outside China. For example, countryCode "44"
        // and username "7700900123" give loginId "44-7700900123", while the China code sends the
        // bare number.
        if (AccountManager.getInstance().isPhoneNumber(username)) {    // phone number.
            if (countryCode.equals(getString(R.string.country_China_code))) {    // country code is China.
                params.put("loginId", username);     // phone number of China without country code.
            } else {    // country code is other country.
                params.put("loginId", countryCode + "-" + username);    // phone number of other country with country code.
            }
        } else {    // username or email.
            params.put("loginId", username);    // username or email.
        }

        params.put("password", password);
        // The captcha is sent only while the layout is shown, matching the check in
        // updateLoginButton.
        if (verificationCodeLayout.isShown()) {
            params.put("captcha", captcha);
        }

        RequestParams requestParams = new RequestParams(params);
        // The login and captcha requests both set AccountManager's cookie store on the shared
        // client, so cookies from one are sent with the other.
        ApiClient.client.setCookieStore(AccountManager.getInstance().getCookieStore(this));
        ApiClient.post("https://api.example/login", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only status 200 is parsed; any other success status changes nothing on screen.
                if (statusCode == 200) {
                    try {
                        String response = new String(responseBody, "UTF-8");
                        Log.d(logTag, response);
                        JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(response);
                        // success == 1 means the login was accepted; any other value is treated as
                        // a rejection and shows the response's message.
                        if (jsonObjectWrapper.getInt("success") == 1) {
                            if (promptDialog.isShowing()) {
                                promptDialog.dismiss();
                            }

                            // The login info is saved before the broadcast and before MainActivity
                            // starts.
                            AccountManager.getInstance().saveLoginInfo(LoginActivity.this, jsonObjectWrapper);

                            Intent intent = new Intent();
                            // Sends the action named by this string resource as a broadcast before
                            // opening MainActivity and closing this screen.
                            intent.setAction(getString(R.string.broadcast_finish_start_act));
                            sendBroadcast(intent);

                            Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(mainIntent);
                            finish();
                        } else {
                            JsonObjectWrapper responseData = jsonObjectWrapper.getJsonObject("data");
                            promptDialog.showResult(jsonObjectWrapper.getString("message"), true);
                            promptDialog.show();

                            // With a missing needCaptcha, or a value of -1, the layout is hidden.
                            // Any other value, such as 1, shows it and loads an image.
                            if (responseData.getInt("needCaptcha", -1) == -1) {
                                verificationCodeLayout.setVisibility(View.GONE);
                            } else {
                                verificationCodeLayout.setVisibility(View.VISIBLE);
                                // The layout is made visible first because loadCaptcha's success
                                // handler sets the image only when verificationImage is shown.
                                loadCaptcha();
                            }
                            // Showing the layout does not fire a text watcher, so the button is
                            // dimmed here when the new captcha field is empty.
                            if (verificationCodeLayout.isShown() && verificationCodeEdit.getText().toString().equals("")) {
                                loginButton.setTextColor(ContextCompat.getColor(LoginActivity.this, R.drawable.fifty_percent_transparent));
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while decoding or parsing the body just closes the dialog,
                        // with no message.
                        e.printStackTrace();
                        if (promptDialog.isShowing()) {
                            promptDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Transport or HTTP errors show the generic login error.
                promptDialog.showResult(getString(R.string.login_error), true);
                promptDialog.show();
                Log.d(logTag, statusCode + error.getMessage());
            }
        });
    }

    /**
     * Load captcha.
     */
    private void loadCaptcha() {
        // The request carries no form parameters, only the URL query.
        HashMap<String, String> params = new HashMap<>();
        RequestParams requestParams = new RequestParams(params);
        ApiClient.client.setCookieStore(AccountManager.getInstance().getCookieStore(this));
        // Adding the current time makes each request URL different, so a cached image is not
        // reused.
        ApiClient.get("https://api.example/captcha?time=" + System.currentTimeMillis(), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The image is set only while it is visible and the activity is neither finishing
                // nor destroyed. Otherwise the response is dropped.
                if (statusCode == 200 && verificationImage != null
                        && verificationImage.isShown() && !isFinishing() && !isDestroyed()) {
                    try {
                        // Bytes that do not decode as a GIF throw IOException, which leaves the
                        // old image in place.
                        GifDrawable gifDrawable = new GifDrawable(responseBody);
                        verificationImage.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                Log.d(logTag, statusCode + e.getMessage());
                promptDialog.showResult(getString(R.string.verification_get_error), true);
                promptDialog.show();
            }
        });
    }

    /**
     * Login with wechat.
     */
    private void loginWithWx(String unionId, String nickname, String openId, String avatar) {
        // The four values from the auth result go to the server as form fields under these names.
        HashMap<String, String> params = new HashMap<>();
        params.put("unionId", unionId);
        params.put("nickname", nickname);
        params.put("openId", openId);
        params.put("avatar", avatar);
        ApiClient.post("https://api.example/login/wx-app", new RequestParams(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Any success status is parsed here, not only 200.
                try {
                    String response = new String(responseBody, "UTF-8");
                    JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(response);
                    Log.d(logTag, response);
                    if (jsonObjectWrapper.getInt("success") == 1) {
                        AccountManager.getInstance().saveLoginInfo(LoginActivity.this, jsonObjectWrapper);

                        Intent intent = new Intent();
                        intent.setAction(getString(R.string.broadcast_finish_start_act));
                        sendBroadcast(intent);

                        // The dialog is dismissed after the broadcast and before MainActivity
                        // starts, the reverse of the order in performLogin.
                        if (promptDialog.isShowing()) {
                            promptDialog.dismiss();
                        }
                        Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(mainIntent);
                        finish();
                    } else {
                        promptDialog.showResult(jsonObjectWrapper.getString("message"), true);
                        promptDialog.show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    if (promptDialog.isShowing()) {
                        promptDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(logTag, statusCode + error.getMessage());
                promptDialog.showResult(getString(R.string.login_wx_error), true);
                promptDialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the picker returns a non-OK result, so the earlier country and code stay.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COUNTRY_CODE:
                    countryNameText.setText(data.getStringExtra("name"));
                    countryCode = data.getStringExtra("code");
                    // The button is rechecked because whether a phone number is valid depends on
                    // the newly chosen country code.
                    updateLoginButton(usernameEdit.getText().toString(), passwordEdit.getText().toString(), verificationCodeEdit.getText().toString(), verificationCodeLayout.isShown());
                    break;
                default:
                    break;
            }
        }
    }
}
