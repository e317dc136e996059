package com.pelvitec.two.zero.yun.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.pelvitec.two.zero.yun.util.view.MessageDialog;
import com.tools.greendao.dao.UserInfo;
import com.tools.greendao.dao.UserInfoHelper;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

/**
 * Second step of unbinding a phone or email: the user enters the code sent by UnbindCheckActivity
 * plus the account password, then the server removes the binding. It expects the "type" and
 * "account" extras; a missing "type" throws in initViews.
 */
public class UnbindActivity extends BaseActivity {

    private Context context;
    private Button bgButton;
    private LinearLayout returnLayout;
    private TextView titleText;
    private TextView checkTypeText;
    private TextView accountText;
    private EditText smsEditText;
    private ImageView smsCleanImage;
    private TextView smsTimeTextView;
    private Button smsButton;
    private EditText passwordEditText;
    private ImageView passwordCleanImage;
    private Button unbindButton;
    private MessageDialog messageDialog;

    private String type; // 解绑类型。邮箱：email；手机：phone
    /**
     * A phone value may be "areaCode-phone", for example "86-13800000000" gives areaCode "86" and
     * phone "13800000000". Without a dash the whole value is kept as it is and areaCode stays
     * empty.
     */
    private String account; // 邮箱或手机。注意若是手机号，传过来的是 区号-手机号 或者 手机号，用-分隔，分隔前是区号，分隔后是手机号
    private String areaCode = ""; // 区号，若有
    private String phone = ""; // 手机号

    /**
     * Seconds left before the resend button comes back. It is set to 60 by startCountdown and
     * counted down by countdownRunnable.
     */
    private int countdown; // 倒计时器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind);
        AppUtils.initWindow(this, true);
        context = this;

        type = getIntent().getStringExtra("type");
        account = getIntent().getStringExtra("account");
        Log.i(shortClassName, "account:" + account);

        initViews();
        setListeners();
    }

    private void initViews() {
        bgButton = (Button) findViewById(R.id.bg_button);
        returnLayout = (LinearLayout) findViewById(R.id.return_layout);
        titleText = (TextView) findViewById(R.id.title_text);
        checkTypeText = (TextView) findViewById(R.id.check_type_text);
        accountText = (TextView) findViewById(R.id.account_text);
        smsEditText = (EditText) findViewById(R.id.sms_editText);
        smsCleanImage = (ImageView) findViewById(R.id.sms_clean_image);
        smsTimeTextView = (TextView) findViewById(R.id.sms_time_text_view);
        smsButton = (Button) findViewById(R.id.sms_button);
        passwordEditText = (EditText) findViewById(R.id.password_editText);
        passwordCleanImage = (ImageView) findViewById(R.id.password_clean_image);
        unbindButton = (Button) findViewById(R.id.unbind_button);

        // The "type" extra must not be null; any value other than "phone" is handled as email.
        if (type.equals("phone")) {
            titleText.setText(R.string.phone_unbind);
            checkTypeText.setText(R.string.phone_num);
            // Only the first two dash-separated pieces are used, so "1-2-3" shows "2". A value
            // ending in a dash, such as "86-", leaves only one piece, and reading index 1 throws.
            if (account.contains("-")) {
                areaCode = account.split("-")[0];
                phone = account.split("-")[1];
                accountText.setText(phone);
                Log.i(shortClassName, "area code:" + areaCode + "  phone:" + phone);
            } else {
                accountText.setText(account);
            }
        } else {
            titleText.setText(R.string.email_unbind);
            checkTypeText.setText(R.string.email_num);
            accountText.setText(account);
        }

        messageDialog = new MessageDialog(context);

        // The page opens already in cooldown, because the previous screen has just sent a code.
        startCountdown();
    }

    private void setListeners() {
        bgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Going back reopens the check screen with the same extras rather than just
                // finishing, since that screen finished itself when it opened this one.
                Intent unbindCheckActivityIntent = new Intent(context, UnbindCheckActivity.class);
                unbindCheckActivityIntent.putExtra("type",type);
                unbindCheckActivityIntent.putExtra("account",account);
                startActivity(unbindCheckActivityIntent);
                finish();
            }
        });

        smsCleanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsEditText.setText("");
            }
        });

        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equals("phone")) {
                    sendPhoneCode();
                } else {
                    sendEmailCode();
                }
            }
        });

        passwordCleanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordEditText.setText("");
            }
        });

        unbindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The white text colour is the only enabled flag here. The watchers below set it
                // to white only when both fields are valid, so a colour change elsewhere must keep
                // this comparison in step.
                if (unbindButton.getTextColors() == ColorStateList.valueOf(Color.WHITE)) {
                    unbind();
                }
            }
        });

        smsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                if (content.equals("")) {
                    smsCleanImage.setVisibility(View.GONE);
                    unbindButton.setTextColor(Color.parseColor("#50FFFFFF"));
                } else {
                    smsCleanImage.setVisibility(View.VISIBLE);
                    // Enabled means the code is non-empty and the password has at least 6
                    // characters; otherwise the button shows the translucent colour.
                    if (passwordEditText.getText().toString().isEmpty() || passwordEditText.getText().toString().length() < 6) {
                        unbindButton.setTextColor(Color.parseColor("#50FFFFFF"));
                    } else {
                        unbindButton.setTextColor(Color.WHITE);
                    }
                }
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                if (content.equals("")) {
                    passwordCleanImage.setVisibility(View.GONE);
                    unbindButton.setTextColor(Color.parseColor("#50FFFFFF"));
                } else {
                    passwordCleanImage.setVisibility(View.VISIBLE);
                    // Same rule as in the code watcher, seen from the password side.
                    if (smsEditText.getText().toString().isEmpty() || passwordEditText.getText().toString().length() < 6) {
                        unbindButton.setTextColor(Color.parseColor("#50FFFFFF"));
                    } else {
                        unbindButton.setTextColor(Color.WHITE);
                    }
                }
            }
        });
    }

    Handler handler = new Handler();
    /**
     * Runs once a second and shows the current value before decrementing, so the display goes 60
     * (set directly), 59 … 1. When countdown hits 0, the repost queued just above is removed and
     * the send button comes back.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            smsTimeTextView.setText(countdown + getString(R.string.second));
            countdown--;
            // The next tick is posted before the zero check, so removeCallbacks must follow it to
            // cancel that tick.
            handler.postDelayed(countdownRunnable, 1000);
            if (countdown == 0) {
                smsButton.setVisibility(View.VISIBLE);
                smsTimeTextView.setVisibility(View.GONE);
                handler.removeCallbacks(countdownRunnable);
            }
        }
    };

    /**
     * 开启倒计时
     */
    private void startCountdown() {
        // The first tick fires one second later, after countdown has been set to 60 below, so
        // changing the order of these lines within this synchronous call does not change the
        // result.
        handler.postDelayed(countdownRunnable, 1000);
        smsButton.setVisibility(View.GONE);
        smsTimeTextView.setVisibility(View.VISIBLE);
        smsTimeTextView.setText(R.string.sixty_second);
        countdown = 60;
    }

    /**
     * 发送手机验证码
     */
    private void sendPhoneCode() {
        HashMap<String, String> params = new HashMap<String, String>();
        // A non-empty area code is sent as "area-phone" with isChina "0". Otherwise the raw
        // account is sent with isChina "1".
        if (areaCode != null && !areaCode.equals("")) {
            params.put("mobile", areaCode+"-"+phone);
            params.put("isChina", "0");
        } else {
            params.put("mobile", account);
            params.put("isChina", "1");
        }
        // The same action value "2" is sent by the phone and email code requests on both screens.
        params.put("action", "2");
        RequestParams requestParams = new RequestParams(params);
        ApiClient apiClient = new ApiClient();
        apiClient.request("https://api.panorama.example/signup/sms/v2", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only HTTP 200 is parsed. Other success codes, and parse errors, show nothing to
                // the user.
                if (statusCode == 200) {
                    try {
                        String responseString = new String(responseBody, "UTF-8");
                        Log.d(shortClassName, responseString);
                        JSONObject responseObject = new JSONObject(responseString);
                        if (responseObject.getInt("success") == 1) {
                            // The cooldown restarts only after the server confirms the send, so a
                            // failed request leaves the resend button available.
                            startCountdown();
                            messageDialog.setMessage(getString(R.string.phone_message_send_success), false);
                            messageDialog.show();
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
                messageDialog.setMessage(getString(R.string.phone_message_send_failure),true);
                messageDialog.show();
            }
        });
    }

    /**
     * 发送邮箱验证码
     */
    private void sendEmailCode() {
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
                            startCountdown();
                            messageDialog.setMessage(getString(R.string.email_message_send_success),false);
                            messageDialog.show();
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

    /**
     * 解绑
     */
    private void unbind() {
        HashMap<String, String> params = new HashMap<>();
        // The full account string, including any area-code prefix, is sent as the login id.
        params.put("loginId",account);
        params.put("code", smsEditText.getText().toString());
        params.put("password", passwordEditText.getText().toString());
        RequestParams requestParams = new RequestParams(params);
        ApiClient apiClient = new ApiClient();
        apiClient.request("https://api.panorama.example/member/me/unbind", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    if (statusCode == 200) {
                        String responseString = new String(responseBody, "UTF-8");
                        Log.d(shortClassName, responseString);
                        JSONObject responseObject = new JSONObject(responseString);
                        if (responseObject.getInt("success") == 1) {
                            // Clears the unbound contact in the locally stored user row so the app
                            // matches the server. The user id read from AppUtils must parse as an
                            // int.
                            UserInfo userInfo = UserInfoHelper.getInstance(context).getUserInfo(Integer.parseInt(AppUtils.getUserId(context)));
                            if (type.equals("phone")) {
                                Toast.makeText(context,R.string.phone_unbind_success,Toast.LENGTH_SHORT).show();
                                userInfo.setMobile("");
                            } else {
                                Toast.makeText(context,R.string.email_unbind_success,Toast.LENGTH_SHORT).show();
                                userInfo.setEmail("");
                            }
                            UserInfoHelper.getInstance(context).updateData(userInfo);
                            Intent intent = new Intent();
                            // Tells the settings screen to reload and show that the binding has
                            // been removed.
                            intent.setAction(getString(R.string.broadcast_my_setting_refresh));
                            context.sendBroadcast(intent);
                            finish();
                        } else {
                            messageDialog.setMessage(responseObject.getString("message"),true);
                            messageDialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Lets the shared handler react to the status code before the generic
                // unbind-failure dialog is shown.
                AppUtils.handleFailureCode(statusCode,context);
                Log.d(shortClassName, statusCode + " ");
                messageDialog.setMessage(getString(R.string.unbind_failure),true);
                messageDialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The hardware back button behaves the same as the on-screen return button.
        Intent unbindCheckActivityIntent = new Intent(context, UnbindCheckActivity.class);
        unbindCheckActivityIntent.putExtra("type",type);
        unbindCheckActivityIntent.putExtra("account",account);
        startActivity(unbindCheckActivityIntent);
        finish();
    }
}
