/*
 * Collects a phone number or an email address as the first step of registration, password recovery
 * or account binding. The "type" intent extra picks which of these. onCreate looks up the views,
 * styles them for that type through applyPageType, then attaches listeners. While the user types,
 * a TextWatcher checks the input against inputMode and countryCode and shows the result through
 * the send button's text color. The send button reads that color to decide whether to open the
 * confirmation dialog. Confirming sends an SMS or email code request, and a successful server
 * reply opens RegisterActivity with the entered value and finishes this screen.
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
import com.pelvitec.two.zero.yun.activity.base.BaseActivity;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.view.ConfirmDialog;
import com.pelvitec.two.zero.yun.util.view.MessageDialog;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

/**
 * Screen state is held in the fields below: type fixes the page variant for the whole lifetime,
 * while inputMode and countryCode can change as the user interacts.
 */
public class PhoneCheckActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate and used for dialogs, intents, colors and system services.
     */
    private Context context;
    private Button bgButton;
    private RelativeLayout contentLayout;					// 内容布局框
    private LinearLayout returnLayout;						// 返回按钮框

    private TextView titleText;								// 标题（注册 / 找回密码 / 绑定手机 / 绑定邮箱）
    private TextView subheadingText;						// 子标题（欢迎加入 / 欢迎回来）

    private RelativeLayout countryChooseLayout;				// 国家区号布局框
    private TextView countryNameText;						// 国家名显示

    private EditText phoneEditText;							// 手机号输入框
    private ImageView phoneCleanImage;						// 清除手机号输入框
    private Button phoneButton;								// 获取验证码按钮

    private RelativeLayout serviceTermsLayout;				// 服务条款布局框
    private TextView serviceTermsText;						// 服务条款文本

    private RelativeLayout loginLayout;						// 登陆布局框
    private TextView loginText;								// 已有账号跳转登陆

    private TextView sendMessageText;						// 输入模式切换文本

    private MessageDialog tipDialog;										// 提示对话框

    private ConfirmDialog confirmDialog;									//　验证码对话框

    private String type;										// 页面类型，包括：注册 / 找回密码 / 绑定手机 / 绑定邮箱

    private static final int TYPE_PHONE = 1;				// 手机号输入模式
    private static final int TYPE_EMAIL = 2;				// 邮箱输入模式
    /**
     * Set by applyPageType and flipped by sendMessageText on the find page; read by the
     * TextWatcher, the send button and the confirm listener, which all test only for TYPE_PHONE
     * and treat any other value as email.
     */
    private int inputMode;									// 输入模式，包括：手机号 / 邮箱

    /**
     * Starts as the China code in initViews and is replaced by the CountryCodeActivity result; it
     * selects the phone validation rule and the form of the mobile request parameter.
     */
    private String countryCode;

    /**
     * Created during onCreate on the main thread, so handleMessage runs there; any message,
     * whatever its what value, focuses the input and asks for the soft keyboard.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            // 模拟点击一次手机号输入框，软键盘弹出
            phoneEditText.setFocusable(true);
            phoneEditText.setFocusableInTouchMode(true);
            phoneEditText.requestFocus();
            InputMethodManager inputManager =
                    (InputMethodManager) phoneEditText.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 requests the keyboard without forcing it; this only takes effect once the
            // field is focused and on screen, which is why initViews posts the message with a 500
            // ms delay instead of calling this directly.
            inputManager.showSoftInput(phoneEditText, 0);
        }
    };
    /**
     * Request code that onActivityResult matches to handle the country picker's result.
     */
    private static final int REQUEST_COUNTRY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_check);
        AppUtils.setupWindow(this,true);
        context = PhoneCheckActivity.this;
        // Expected to be register, find, bind_phone or bind_email; it must be non-null, because
        // applyPageType switches on it and a switch on a null String throws NullPointerException.
        type = getIntent().getStringExtra("type");
        // Order matters: applyPageType and initListeners use the views looked up here, and
        // countryCode must be set before the TextWatcher reads it.
        initViews();
        applyPageType();
        initListeners();
    }

    /**
     * 获取控件，数据初始化
     */
    private void initViews() {
        bgButton = (Button) findViewById(R.id.bg_button);
        // 获取页面内容布局框、返回按钮布局
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        returnLayout = (LinearLayout) findViewById(R.id.return_layout);
        // 获取顶部标题文本 Text、底部子标题文本 Text
        titleText = (TextView) findViewById(R.id.title_text);
        subheadingText = (TextView) findViewById(R.id.subheading_text);
        // 获取国家区号布局框、国家名显示
        countryChooseLayout = (RelativeLayout) findViewById(R.id.country_choose_layout);
        countryNameText = (TextView) findViewById(R.id.country_name_text);
        // 获取手机号输入框、手机号输入框框清除按钮、获取验证码按钮
        phoneEditText = (EditText) findViewById(R.id.phone_editText);
        phoneCleanImage = (ImageView) findViewById(R.id.phone_clean_image);
        phoneButton = (Button) findViewById(R.id.phone_button);
        // 获取服务条款布局框
        serviceTermsLayout = (RelativeLayout) findViewById(R.id.service_terms_layout);
        // 获取登陆布局框
        loginLayout = (RelativeLayout) findViewById(R.id.login_layout);
        //获取服务条款跳转文本、登陆跳转文本
        serviceTermsText = (TextView) findViewById(R.id.service_terms_text);
        loginText = (TextView) findViewById(R.id.login_text);
        // 输入模式切换文本
        sendMessageText = (TextView) findViewById(R.id.send_message_text);
        // 获取默认国家区号
        countryCode = getString(R.string.country_China_code);
        // 创建对话框
        tipDialog = new MessageDialog(context);
        confirmDialog = new ConfirmDialog(context);
        // Runs after the user accepts the dialog; it reads the field text afresh and routes by the
        // inputMode current at that moment.
        confirmDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                String number = phoneEditText.getText().toString();
                // 发起验证码获取请求
                if(inputMode == TYPE_PHONE){
                    sendSmsCode(number);
                } else {
                    sendEmailCode(number);
                }
            }
        });
        // handler 延时获取软键盘管理，弹出软键盘
        handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * 根据页面类型，设置页面显示内容
     */
    private void applyPageType() {
        // An unknown type matches no case, so the views keep their layout defaults and inputMode
        // stays 0, which later checks handle as email.
        switch (type){
            case "register":
                // 设置输入模式为手机号输入模式
                inputMode = TYPE_PHONE;
                // 初始化页面内容布局框底色
                contentLayout.setBackgroundColor(context.getResources().getColor(R.color.phone_register_bg));
                // 初始化标题文本
                titleText.setText(R.string.register);
                // 初始化子标题文本
                subheadingText.setText(R.string.welcome_join);
                // 初始化国家区号布局框显示
                countryChooseLayout.setVisibility(View.VISIBLE);
                // 初始化手机号输入框提示文本、背景色、获取验证码按钮背景色
                phoneEditText.setHint(R.string.check_edit_phone_hint);
                phoneEditText.setBackgroundColor(context.getResources().getColor(R.color.phone_register_bg));
                phoneButton.setBackgroundColor(context.getResources().getColor(R.color.phone_check_button_bg));
                // 初始化服务条款布局框显示
                serviceTermsLayout.setVisibility(View.VISIBLE);
                // 初始化登陆布局框显示
                loginLayout.setVisibility(View.VISIBLE);
                // 初始化输入模式切换文本
                sendMessageText.setVisibility(View.GONE);
                break;

            // The only page that shows the phone/email switch text; the terms and login links are
            // hidden here.
            case "find" :
                // 设置输入模式为手机号输入模式
                inputMode = TYPE_PHONE;
                // 初始化页面内容布局框底色
                contentLayout.setBackgroundColor(context.getResources().getColor(R.color.login_bg));
                // 初始化标题文本
                titleText.setText(R.string.find_password);
                // 初始化子标题文本
                subheadingText.setText(R.string.login_welcome);
                // 初始化国家区号布局框显示
                countryChooseLayout.setVisibility(View.VISIBLE);
                // 初始化手机号输入框提示文本、背景色、获取验证码按钮背景色
                phoneEditText.setHint(R.string.check_edit_phone_hint);
                phoneEditText.setBackgroundColor(context.getResources().getColor(R.color.login_bg));
                phoneButton.setBackgroundColor(context.getResources().getColor(R.color.login_button_bg));
                // 初始化服务条款布局框显示
                serviceTermsLayout.setVisibility(View.GONE);
                // 初始化登陆布局框显示
                loginLayout.setVisibility(View.GONE);
                // 初始化输入模式切换文本
                sendMessageText.setVisibility(View.VISIBLE);
                break;

            case "bind_phone" :
                // 设置输入模式为手机号输入模式
                inputMode = TYPE_PHONE;
                // 初始化页面内容布局框底色
                contentLayout.setBackgroundColor(context.getResources().getColor(R.color.wx_register_bg));
                // 初始化标题文本
                titleText.setText(R.string.phone_bind);
                // 初始化子标题文本
                subheadingText.setText(R.string.welcome_join);
                // 初始化国家区号布局框显示
                countryChooseLayout.setVisibility(View.VISIBLE);
                // 初始化手机号输入框提示文本、背景色、获取验证码按钮背景色
                phoneEditText.setHint(R.string.check_edit_phone_hint);
                phoneEditText.setBackgroundColor(context.getResources().getColor(R.color.wx_register_bg));
                phoneButton.setBackgroundColor(context.getResources().getColor(R.color.wx_check_button_bg));
                // 初始化服务条款布局框显示
                serviceTermsLayout.setVisibility(View.VISIBLE);
                // 初始化登陆布局框显示
                loginLayout.setVisibility(View.GONE);
                // 初始化输入模式切换文本
                sendMessageText.setVisibility(View.GONE);
                break;

            // Starts in email mode with the country picker hidden, so the picker and
            // onActivityResult cannot be reached from this page.
            case "bind_email" :
                // 设置输入模式为邮箱输入模式
                inputMode = TYPE_EMAIL;
                // 初始化页面内容布局框底色
                contentLayout.setBackgroundColor(context.getResources().getColor(R.color.wx_register_bg));
                // 初始化标题文本
                titleText.setText(R.string.email_bind);
                // 初始化子标题文本
                subheadingText.setText(R.string.welcome_join);
                // 初始化国家区号布局框显示
                countryChooseLayout.setVisibility(View.GONE);
                // 初始化手机号输入框提示文本、背景色、获取验证码按钮背景色
                phoneEditText.setHint(R.string.check_edit_email_hint);
                phoneEditText.setBackgroundColor(context.getResources().getColor(R.color.wx_register_bg));
                phoneButton.setBackgroundColor(context.getResources().getColor(R.color.wx_check_button_bg));
                // 初始化服务条款布局框显示
                serviceTermsLayout.setVisibility(View.VISIBLE);
                // 初始化登陆布局框显示
                loginLayout.setVisibility(View.GONE);
                // 初始化输入模式切换文本
                sendMessageText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 为相应控件增加事件监听器，诸如点击监听、文本输入框监听
     */
    private void initListeners() {
        // 设置页面背景按钮（最底层）点击监听，触发时隐藏软键盘
        bgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the tapped view's window token; any view in the same window would serve to
                // close the keyboard.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏键盘
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏软件盘
            }
        });
        // 设置返回布局框点击监听，触发时隐藏软键盘、结束当前页面
        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏键盘
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                imm.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0); //强制隐藏键盘
                finish();
            }
        });
        // 国家区号布局框监听，开启国家区号选择
		countryChooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CountryCodeActivity.class);
                // Maps the page type to the picker's own type: find becomes login, and any other
                // non-register type becomes bind.
                if(type.equals("register")){
                    intent.putExtra("type","register");
                } else if(type.equals("find")){
                    intent.putExtra("type","login");
                } else {
                    intent.putExtra("type","bind");
                }
                // The chosen country comes back in onActivityResult under REQUEST_COUNTRY.
                startActivityForResult(intent, REQUEST_COUNTRY);
            }
		});
        // 设置手机号输入框清除按钮监听
        phoneCleanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEditText.setText("");
                // setText("") also fires afterTextChanged, which hides this image again and dims
                // the send button for the empty text.
                phoneCleanImage.setVisibility(View.GONE);
            }
        });
        // 设置获取验证码按钮监听，验证文本框内容后，获取验证
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏键盘
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                // Strips whitespace before display, so "123 456" becomes "123456".
                String number = phoneEditText.getText().toString().replaceAll("\\s*|\t|\r|\n","");
                // 当获取验证码按钮为白色即文本验证无误时，触发验证码获取流程
                if (phoneButton.getTextColors() == (ColorStateList.valueOf(0xffffffff))) {
                    if (inputMode == TYPE_PHONE) {
                        // Phone mode shows the country code with a plus sign, so code 44 is
                        // displayed as +44 before the number.
                        confirmDialog.setPhoneContent(getString(R.string.confirm_phone),getString(R.string.send_message_to_phone),"+" + countryCode,number);
                    } else {
                        confirmDialog.setEmailContent(getString(R.string.confirm_email),getString(R.string.send_message_to_email),number);
                    }
                    confirmDialog.show();
                }
            }
        });
        // 设置服务条款监听，开启服务条款
        serviceTermsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); // 强制隐藏键盘
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                Intent intent = new Intent(context, ServiceTermsActivity.class);
                // Started from the activity context without finishing, so returning from the terms
                // page lands back here with the input kept.
                context.startActivity(intent);
            }
        });
        // 设置登陆跳转监听，跳转到登陆页面
        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                // Finished so that the login screen replaces this one instead of stacking on top
                // of it.
                finish();
            }
        });
        // 输入模式切换文本监听，切换输入框模式
        sendMessageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between phone and email mode; it is only reachable on the find page,
                // where this text is visible.
                if (inputMode == TYPE_PHONE) {
                    // 初始化输入模式为邮箱输入模式
                    inputMode = TYPE_EMAIL;
                    // 初始化输入模式切换文本
                    sendMessageText.setText(R.string.phone_get_verification);
                    // 初始化国家区号布局框
                    countryChooseLayout.setVisibility(View.GONE);
                    // 初始化手机号输入框
                    phoneEditText.setHint(R.string.check_edit_email_hint);
                    // Clearing the field fires afterTextChanged with empty text, which dims the
                    // button. Input that was valid in the old mode therefore cannot be sent under
                    // the new one.
                    phoneEditText.setText("");
                } else {
                    // 初始化输入模式为手机号输入模式
                    inputMode = TYPE_PHONE;
                    // 初始化输入模式切换文本
                    sendMessageText.setText(getString(R.string.email_get_verification));
                    // 初始化国家区号布局框
                    countryChooseLayout.setVisibility(View.VISIBLE);
                    // 初始化手机号输入框
                    phoneEditText.setHint(R.string.check_edit_phone_hint);
                    phoneEditText.setText("");
                }
            }
        });
        // 输入框文本输入监听，实现清除按钮显示、获取验证码按钮状态更新
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text always hides the clear image and dims the button, whatever the mode.
                if (s.toString().equals("")) {
                    phoneCleanImage.setVisibility(View.GONE);
                    phoneButton.setTextColor(Color.parseColor("#50ffffff"));
                } else {
                    phoneCleanImage.setVisibility(View.VISIBLE);
                    if (inputMode == TYPE_PHONE) {
                        // The China code uses the stricter isChinaPhoneNumber check, and all other
                        // codes use isPhoneNumber; both rules are defined in AppUtils.
                        if (countryCode.equals(getString(R.string.country_China_code))) {
                            if (AppUtils.isChinaPhoneNumber(s.toString())) {
                                phoneButton.setTextColor(0xffffffff);
                            } else {
                                phoneButton.setTextColor(Color.parseColor("#50ffffff"));
                            }
                        } else {
                            if (AppUtils.isPhoneNumber(s.toString())) {
                                phoneButton.setTextColor(0xffffffff);
                            } else {
                                phoneButton.setTextColor(Color.parseColor("#50ffffff"));
                            }
                        }

                    } else {
                        // Email mode ignores countryCode entirely.
                        if (AppUtils.isEmail(s.toString())) {
                            phoneButton.setTextColor(0xffffffff);
                        } else {
                            phoneButton.setTextColor(Color.parseColor("#50ffffff"));
                        }
                    }
                }
            }
        });
    }

    /**
     * 向服务器发送验证短信请求
     * @param phone 手机号
     */
    private void sendSmsCode(final String phone) {
        // Builds the form fields from countryCode and type, then posts them; the response handler
        // decides whether to move on to RegisterActivity.
        HashMap<String,String> params = new HashMap<>();
        final String number = phone;

        // With the China code the bare number is sent with isChina 1; otherwise the code and
        // number are joined by a hyphen, e.g. code 44 and number 7700 give 44-7700 with isChina 0.
        if(countryCode.equals(getString(R.string.country_China_code))){
            params.put("mobile",phone);
            params.put("isChina","1");
        }else{
            params.put("mobile",countryCode + "-" + phone);
            params.put("isChina","0");
        }
        // action is 2 for password recovery and 1 for every other page type.
        if(type.equals("find")){
            params.put("action","2");
        }else{
            params.put("action","1");
        }
        RequestParams requestParams = new RequestParams(params);
        new ApiClient();
        // The request is asynchronous; the callbacks below report the outcome.
        ApiClient.sendRequest("https://apiv3.vrtour.example/signup/sms/v2", requestParams,
                new AsyncHttpResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Only a 200 status is parsed; any other success status gives the user no
                        // feedback.
                        if (statusCode == 200) {
                            JSONObject jsonObject;
                            try {
                                String data = new String(responseBody,"UTF-8");
                                Log.d(shortClassName,data);
                                jsonObject = new JSONObject(data);
                                // A success value of 1 is the only outcome that leaves this
                                // screen.
                                if (jsonObject.getInt("success") == 1) {
                                    Toast.makeText(context, R.string.phone_message_send_success, Toast.LENGTH_SHORT).show();
                                    // RegisterActivity receives the page type, the number as typed
                                    // and the country code so the next step can continue the same
                                    // flow.
                                    Intent intent = new Intent(context,RegisterActivity.class);
                                    intent.putExtra("type",type);
                                    intent.putExtra("number",number);
                                    intent.putExtra("area_code",countryCode);
                                    context.startActivity(intent);
                                    finish();
                                } else {
                                    // For any other success value, the server's own message is
                                    // shown in the tip dialog.
                                    tipDialog.setContent(jsonObject.getString("message"), true);
                                    tipDialog.show();
                                }
                            } catch (Exception e) {
                                // Decoding or JSON errors only print a stack trace; no dialog
                                // appears and the screen stays as it is.
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // 短信发送失败
                        tipDialog.setContent(getString(R.string.phone_message_send_failure), true);
                        tipDialog.show();
                        Log.d(shortClassName, statusCode + " ");
                    }
                });
    }

    /**
     * 向服务器发送验证邮件请求
     * @param email email
     */
    private void sendEmailCode(final String email) {
        // Same flow as sendSmsCode but with a single email field and no country handling.
        HashMap<String,String> params = new HashMap<>();
        final String number = email;
        params.put("email",email);

        if(type.equals("find")){
            params.put("action","2");
        } else {
            params.put("action","1");
        }
        RequestParams requestParams = new RequestParams(params);
        new ApiClient();
        ApiClient.sendRequest("https://apiv3.vrtour.example/signup/email", requestParams,
                new AsyncHttpResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (statusCode == 200) {
                            JSONObject jsonObject;
                            try {
                                String data = new String(responseBody,"UTF-8");
                                Log.d(shortClassName,data);
                                jsonObject = new JSONObject(data);
                                if (jsonObject.getInt("success") == 1) {
                                    Toast.makeText(context, R.string.email_message_send_success, Toast.LENGTH_SHORT).show();
                                    // Unlike the SMS path, no area_code extra is passed to
                                    // RegisterActivity.
                                    Intent intent = new Intent(context,RegisterActivity.class);
                                    intent.putExtra("type",type);
                                    intent.putExtra("number",number);
                                    context.startActivity(intent);
                                    finish();
                                } else {
                                    tipDialog.setContent(jsonObject.getString("message"), true);
                                    tipDialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // 邮件发送失败
                        tipDialog.setContent(getString(R.string.email_message_send_failure), true);
                        tipDialog.show();
                        Log.d(shortClassName, statusCode + " ");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COUNTRY:
                    // The name is only displayed; the code drives validation and the request
                    // parameters.
                    countryNameText.setText(data.getStringExtra("name"));
                    countryCode = data.getStringExtra("code");
                    // For example, a number that passed the China rule may fail isPhoneNumber
                    // after another country is picked, and the button is dimmed.
                    if(countryCode.equals(getString(R.string.country_China_code))){
                        if (AppUtils.isChinaPhoneNumber(phoneEditText.getText().toString())) {
                            phoneButton.setTextColor(0xffffffff);
                        } else {
                            phoneButton.setTextColor(Color.parseColor("#50ffffff"));
                        }
                    } else if (AppUtils.isPhoneNumber(phoneEditText.getText().toString())) {
                        phoneButton.setTextColor(0xffffffff);
                    } else {
                        phoneButton.setTextColor(Color.parseColor("#50ffffff"));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
