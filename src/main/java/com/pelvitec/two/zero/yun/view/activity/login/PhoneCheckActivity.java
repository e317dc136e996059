/*
 * Collects a phone number or email address, checks it as it is typed, confirms it in a dialog,
 * then posts a request for a verification code and, on success, opens RegisterActivity with the
 * address. The "type" extra picks one of four screen setups and the starting send mode. Only the
 * find-password setup shows a link that switches between phone and email. The country chosen in
 * CountryCodeActivity updates countryCode, which both validation and the phone request use.
 * onCreate must set the layout, then bind the views and read the type in initialize, then run
 * setupForActionType, because that last step needs both the bound views and actionType.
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

import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.util.AccountManager;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.ui.PromptButtonDialog;
import com.pelvitec.two.zero.yun.ui.PromptDialog;
import com.pelvitec.two.zero.yun.view.activity.base.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

public class PhoneCheckActivity extends BaseActivity {

    /**
     * The two values stored in sendMode. Every check compares only against TYPE_PHONE, so any
     * other value, including the default 0 that an unknown type leaves, takes the email path.
     */
    private static final int TYPE_PHONE = 1;
    private static final int TYPE_EMAIL = 2;

    @BindView(R.id.phone_button)
    Button phoneCheckButton;
    @BindView(R.id.phone_editText)
    EditText editText;
    @BindView(R.id.phone_clear_image)
    ImageView phoneClearImage;
    @BindView(R.id.country_name_text)
    TextView countryNameText;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.subheading_text)
    TextView subheadingText;
    @BindView(R.id.country_choose_layout)
    RelativeLayout countryChooseLayout;
    @BindView(R.id.service_terms_layout)
    RelativeLayout serviceTermsLayout;
    @BindView(R.id.service_terms_text)
    TextView serviceTermsText;
    @BindView(R.id.login_layout)
    RelativeLayout loginLayout;
    @BindView(R.id.login_text)
    TextView loginText;
    @BindView(R.id.send_message_text)
    TextView sendMessageText;

    private PromptDialog promptDialog;
    private PromptButtonDialog promptButtonDialog;

    private String countryCode;
    /**
     * Holds "register", "find", "bind_phone", "bind_email", or "" for anything else; it drives the
     * layout, the country chooser's type and the request's action value.
     */
    private String actionType = "";

    /**
     * Lets onActivityResult pick out the reply from CountryCodeActivity.
     */
    private static final int REQUEST_COUNTRY_CODE = 1;
    private int sendMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_check);

        initialize();
        setupForActionType();
    }

    private void initialize() {
        setStatusBarMode(true);

        ButterKnife.bind(this);

        actionType = getIntent().getStringExtra("type");
        // A missing extra becomes "" because a Java switch on a null String throws a
        // NullPointerException in both setupForActionType and clickCountryCode.
        if (actionType == null) actionType = "";

        // Starts on the China code, so the first validation uses isChinaPhoneNumber until another
        // country is chosen.
        countryCode = getString(R.string.country_China_code);

        promptDialog = new PromptDialog(this);

        promptButtonDialog = new PromptButtonDialog(this);
        promptButtonDialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptButtonDialog.dismiss();
                // The number is read again when the dialog is confirmed, not when it was opened.
                // Whitespace is stripped the same way as for the dialog text.
                String sendContent = editText.getText().toString().replaceAll("\\s*|\t|\r|\n", "");
                // Chooses the request by the mode current at confirmation, so a mode toggle made
                // while the dialog is open would apply.
                if (sendMode == TYPE_PHONE) {
                    sendPhoneCode(sendContent);
                } else {
                    sendEmailCode(sendContent);
                }
            }
        });

        // Opens the keyboard half a second after setup. The handler field is already set here,
        // because field initializers run before onCreate is called.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Each case sets colors, title, hint, the send mode and which of the country, terms, login and
     * switch-mode views show. An unknown type changes nothing and leaves sendMode at 0.
     */
    private void setupForActionType() {
        switch (actionType) {
            case "register":
                sendMode = TYPE_PHONE;
                contentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.register_bg));
                titleText.setText(R.string.register);
                subheadingText.setText(R.string.welcome_join);
                countryChooseLayout.setVisibility(View.VISIBLE);
                editText.setHint(R.string.check_edit_phone_hint);
                editText.setBackgroundColor(ContextCompat.getColor(this, R.color.register_bg));
                phoneCheckButton.setBackgroundColor(ContextCompat.getColor(this, R.color.register_button_bg));
                serviceTermsLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.VISIBLE);
                sendMessageText.setVisibility(View.GONE);
                break;
            case "find":
                sendMode = TYPE_PHONE;
                contentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.login_bg));
                titleText.setText(R.string.find_password);
                subheadingText.setText(R.string.login_welcome);
                countryChooseLayout.setVisibility(View.VISIBLE);
                editText.setHint(R.string.check_edit_phone_hint);
                editText.setBackgroundColor(ContextCompat.getColor(this, R.color.login_bg));
                phoneCheckButton.setBackgroundColor(ContextCompat.getColor(this, R.color.yun_blue));
                serviceTermsLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                sendMessageText.setVisibility(View.VISIBLE);
                break;
            case "bind_phone":
                sendMode = TYPE_PHONE;
                contentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bind_bg));
                titleText.setText(R.string.phone_bind);
                subheadingText.setText(R.string.welcome_join);
                countryChooseLayout.setVisibility(View.VISIBLE);
                editText.setHint(R.string.check_edit_phone_hint);
                editText.setBackgroundColor(ContextCompat.getColor(this, R.color.bind_bg));
                phoneCheckButton.setBackgroundColor(ContextCompat.getColor(this, R.color.bind_button_bg));
                serviceTermsLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                sendMessageText.setVisibility(View.GONE);
                break;
            case "bind_email":
                sendMode = TYPE_EMAIL;
                contentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bind_bg));
                titleText.setText(R.string.email_bind);
                subheadingText.setText(R.string.welcome_join);
                countryChooseLayout.setVisibility(View.GONE);
                editText.setHint(R.string.check_edit_email_hint);
                editText.setBackgroundColor(ContextCompat.getColor(this, R.color.bind_bg));
                phoneCheckButton.setBackgroundColor(ContextCompat.getColor(this, R.color.bind_button_bg));
                serviceTermsLayout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                sendMessageText.setVisibility(View.GONE);
            // An unknown type falls through to here without changing the layout or the mode.
            default:
                break;
        }
    }

    @OnClick(R.id.content_layout)
    void clickBg(View view) {
        AppUtils.hideKeyboard(this, view);
    }

    @OnClick(R.id.return_layout)
    void clickReturn(View view) {
        AppUtils.hideKeyboard(this, view);
        finish();
    }

    @OnClick(R.id.country_choose_layout)
    void clickCountryCode() {
        Intent intent = new Intent(this, CountryCodeActivity.class);
        // Maps the action onto the chooser's own type: register stays "register", find becomes
        // "login", and both bind types and the empty type become "bind".
        switch (actionType) {
            case "register":
                intent.putExtra("type","register");
                break;
            case "find":
                intent.putExtra("type","login");
                break;
            default:
                intent.putExtra("type","bind");
                break;
        }
        startActivityForResult(intent, REQUEST_COUNTRY_CODE);
    }

    /**
     * Clearing the text fires phoneEditChanged with an empty string, which hides this icon and
     * dims the button.
     */
    @OnClick(R.id.phone_clear_image)
    void clickClearPhone() {
        editText.setText("");
    }

    @OnClick(R.id.phone_button)
    void clickSendCodeDialog(View view) {
        if (phoneCheckButton.getTextColors() == ColorStateList.valueOf(Color.WHITE)) {
            AppUtils.hideKeyboard(this, view);
            // Removes spaces and line breaks before display, so an entry of "138 0013 8000" shows
            // and is sent as "13800138000". Validation in phoneEditChanged still sees the text
            // with spaces.
            String sendContent = editText.getText().toString().replaceAll("\\s*|\t|\r|\n", "");
            if (sendMode == TYPE_PHONE) {
                // Phone mode shows the code with a leading plus and the number as separate fields;
                // email mode shows only the address.
                promptButtonDialog.showAllFields(getString(R.string.confirm_phone), getString(R.string.send_message_to_phone), "+" + countryCode, sendContent);
            } else {
                promptButtonDialog.showTitlePromptAndPhone(getString(R.string.confirm_email), getString(R.string.send_message_to_email), sendContent);
            }
            promptButtonDialog.show();
        }
    }

    @OnClick(R.id.service_terms_layout)
    void clickServiceTerms(View view) {
        AppUtils.hideKeyboard(this, view);
        // Terms open on top of this screen, so the user can come back to it.
        startActivity(new Intent(this, ServiceTermsActivity.class));
    }

    @OnClick(R.id.login_layout)
    void clickLogin() {
        //to login activity
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing removes this screen from the back stack, so back from the login screen does
        // not return here.
        finish();
    }

    @OnClick(R.id.send_message_text)
    void clickSendMessageType() {
        // Toggles the mode and sets the link text to offer the other mode; clearing the input
        // resets the clear icon and the button through phoneEditChanged.
        if (sendMode == TYPE_PHONE) {
            sendMode = TYPE_EMAIL;
            sendMessageText.setText(R.string.phone_get_verification);
            countryChooseLayout.setVisibility(View.GONE);
            editText.setHint(R.string.check_edit_email_hint);
            editText.setText("");
        } else {
            sendMode = TYPE_PHONE;
            sendMessageText.setText(getString(R.string.email_get_verification));
            countryChooseLayout.setVisibility(View.VISIBLE);
            editText.setHint(R.string.check_edit_phone_hint);
            editText.setText("");
        }
    }

    @OnTextChanged(R.id.phone_editText)
    void phoneEditChanged(CharSequence text) {
        if (text.toString().equals("")) {
            phoneClearImage.setVisibility(View.GONE);
            phoneCheckButton.setTextColor(ContextCompat.getColor(this, R.color.fifty_percent_transparent));
        } else {
            phoneClearImage.setVisibility(View.VISIBLE);
            if (sendMode == TYPE_PHONE) {
                if (countryCode.equals(getString(R.string.country_China_code))) {
                    if (AccountManager.getInstance().isChinaPhoneNumber(text.toString())) {
                        phoneCheckButton.setTextColor(Color.WHITE);
                    } else {
                        phoneCheckButton.setTextColor(ContextCompat.getColor(this, R.color.fifty_percent_transparent));
                    }
                } else {
                    if (AccountManager.getInstance().isPhoneNumber(text.toString())) {
                        phoneCheckButton.setTextColor(Color.WHITE);
                    } else {
                        phoneCheckButton.setTextColor(ContextCompat.getColor(this, R.color.fifty_percent_transparent));
                    }
                }
            } else {
                if (AccountManager.getInstance().isEmail(text.toString())) {
                    phoneCheckButton.setTextColor(Color.WHITE);
                } else {
                    phoneCheckButton.setTextColor(ContextCompat.getColor(this, R.color.fifty_percent_transparent));
                }
            }
        }
    }

    //发送手机短信
    private void sendPhoneCode(final String phone) {
        // A China number is sent bare with isChina "1"; any other number is sent as the code, a
        // dash and the number with isChina "0", so code 44 with 7700900123 gives "44-7700900123".
        // The action is "2" for password recovery and "1" otherwise.
        Map<String, String> params = new HashMap<>();
        if (countryCode.equals(getString(R.string.country_China_code))) {
            params.put("mobile", phone);
            params.put("isChina", "1");
        } else {
            params.put("mobile", countryCode + "-" + phone);
            params.put("isChina", "0");
        }
        if (actionType.equals("find")) {
            params.put("action", "2");
        } else {
            params.put("action", "1");
        }

        ApiClient.post("https://apiv3.service.example/signup/sms/v2", new RequestParams(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only status 200 is handled; any other success status does nothing, and a body
                // that fails to decode or parse only prints a stack trace.
                if (statusCode == 200) {
                    try {
                        String resultJson = new String(responseBody, "UTF-8");
                        Log.d(logTag, resultJson);
                        JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(resultJson);
                        // A success flag of 1 opens RegisterActivity with the action type, the
                        // stripped number and the area code, then closes this screen; any other
                        // flag shows the server's message text.
                        if (jsonObjectWrapper.getInt("success") == 1) {
                            Toast.makeText(PhoneCheckActivity.this, R.string.phone_message_send_success, Toast.LENGTH_SHORT).show();

                            //to register activity
                            Intent intent = new Intent(PhoneCheckActivity.this, RegisterActivity.class);
                            intent.putExtra("type", actionType);
                            intent.putExtra("number", phone);
                            intent.putExtra("area_code", countryCode);
                            startActivity(intent);
                            finish();
                        } else {
                            promptDialog.showResult(jsonObjectWrapper.getString("message"), true);
                            promptDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport or HTTP error shows a fixed failure message instead of the server's
                // reply.
                promptDialog.showResult(getString(R.string.phone_message_send_failure), true);
                promptDialog.show();
                Log.d(logTag, statusCode + " ");
            }
        });
    }

    //发送邮箱验证码
    private void sendEmailCode(final String email) {
        // Uses the same action rule as the phone request, but sends the address alone with no
        // country information.
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        if (actionType.equals("find")) {
            params.put("action", "2");
        } else {
            params.put("action", "1");
        }

        ApiClient.post("https://apiv3.service.example/signup/email", new RequestParams(params), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        String resultJson = new String(responseBody, "UTF-8");
                        Log.d(logTag, resultJson);
                        JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(resultJson);
                        // On success RegisterActivity receives the address under the same "number"
                        // key as a phone number, and no area_code extra.
                        if (jsonObjectWrapper.getInt("success") == 1) {
                            Toast.makeText(PhoneCheckActivity.this, R.string.email_message_send_success, Toast.LENGTH_SHORT).show();

                            //to register activity
                            Intent intent = new Intent(PhoneCheckActivity.this, RegisterActivity.class);
                            intent.putExtra("type", actionType);
                            intent.putExtra("number", email);
                            startActivity(intent);
                            finish();
                        } else {
                            promptDialog.showResult(jsonObjectWrapper.getString("message"), true);
                            promptDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                promptDialog.showResult(getString(R.string.email_message_send_failure), true);
                promptDialog.show();
                Log.d(logTag, statusCode + " ");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a confirmed reply to the country request; a cancelled chooser leaves the
        // country and the button unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_COUNTRY_CODE) {
            countryNameText.setText(data.getStringExtra("name"));
            countryCode = data.getStringExtra("code");
            // Checks the current text again because its validity depends on the country code. This
            // uses the phone rules alone, does not look at sendMode, and does not update the clear
            // icon.
            if (countryCode.equals(getString(R.string.country_China_code))) {
                if (AccountManager.getInstance().isChinaPhoneNumber(editText.getText().toString())) {
                    phoneCheckButton.setTextColor(Color.WHITE);
                } else {
                    phoneCheckButton.setTextColor(ContextCompat.getColor(this, R.color.fifty_percent_transparent));
                }
            } else {
                if (AccountManager.getInstance().isPhoneNumber(editText.getText().toString())) {
                    phoneCheckButton.setTextColor(Color.WHITE);
                } else {
                    phoneCheckButton.setTextColor(ContextCompat.getColor(this, R.color.fifty_percent_transparent));
                }
            }
        }
    }

    // Focuses the input and shows the keyboard shortly after the screen opens
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Making the field focusable in touch mode lets requestFocus succeed, so showKeyboard
            // has a focused field to type into.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            AppUtils.showKeyboard(PhoneCheckActivity.this, editText);
        }
    };
}
