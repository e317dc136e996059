/*
 * Entry screen that either sends an already logged-in account straight to MainActivity or offers
 * password login, registration and WeChat login. initView registers a FinishReceiver so another
 * screen can close this one by broadcasting the action named in broadcast_finish_start_act, and
 * onDestroy unregisters it. A WeChat login takes two hops. clickWxLogin asks the Umeng SDK for the
 * platform profile, then authListener.onComplete hands four profile fields to loginWithWx, which
 * posts them to the server. promptDialog is shared by both hops: it shows a loading state first
 * and then either closes or shows an error.
 */
package com.pelvitec.two.zero.yun.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.util.AccountManager;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.jpush.JPushActivity;
import com.pelvitec.two.zero.yun.ui.PromptDialog;
import com.pelvitec.two.zero.yun.view.activity.base.BaseActivity;
import com.pelvitec.two.zero.yun.view.activity.login.LoginActivity;
import com.pelvitec.two.zero.yun.view.activity.login.PhoneCheckActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面
 */
public class StartActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in initView and set to empty text on the logged-out path.
     */
    @BindView(R.id.author_text)
    TextView authorText;

    //登录提示弹框
    private PromptDialog promptDialog;

    /**
     * Created and registered in initView and unregistered in onDestroy, so the two calls must stay
     * paired.
     */
    private FinishReceiver finishReceiver;

    @OnClick(R.id.login_button)
    void clickLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.wx_login_button)
    void clickWxLogin() {
        // The loading state stays up until authListener or the request callbacks in loginWithWx
        // dismiss it or replace it with an error.
        promptDialog.showLoading(getString(R.string.logining));
        promptDialog.show();
        //使用友盟登录
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    @OnClick(R.id.register_button)
    void clickRegister() {
        Intent intent = new Intent(this, PhoneCheckActivity.class);
        // The "type" extra tells PhoneCheckActivity that this visit is for registration.
        intent.putExtra("type", "register");
        startActivity(intent);
    }

    /**
     * 微信登录回调
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The Umeng profile map is read by the keys unionid, name, openid and iconurl; a
            // missing key gives null, which is passed on to the request unchanged.
            loginWithWx(map.get("unionid"), map.get("name"), map.get("openid"), map.get("iconurl"));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            promptDialog.showResult(getString(R.string.login_wx_error), true);
            promptDialog.show();
            // Log.d rejects a null message, so a missing message is logged as the text "null".
            Log.d(logTag, String.valueOf(throwable.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.d(logTag, "cancel wx login");
            // Guarded by isShowing so a cancel leaves an already closed dialog alone.
            if (promptDialog.isShowing()) {
                promptDialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        initView();
    }

    private void initView() {
        setStatusBarMode(true);
        // Binding must happen before authorText is touched on the logged-out path below.
        ButterKnife.bind(this);

        //注册关闭当前界面的广播
        IntentFilter intentFilter = new IntentFilter();
        // The action string comes from resources, and FinishReceiver.onReceive reads the same
        // resource, so sender and receiver match only if both use it.
        intentFilter.addAction(getString(R.string.broadcast_finish_start_act));
        finishReceiver = new FinishReceiver();
        registerReceiver(finishReceiver, intentFilter);

        // When true, the title and message extras are forwarded to whichever screen opens next.
        boolean noCurrentTask = getIntent().getBooleanExtra("no_current_task", false);

        //判断当前账号是否已经为登录状态，如果是，直接进入主界面
        if (AccountManager.getInstance().isLoggedIn()) {
            // On the logged-in path the screen finishes right away, so Back does not return here,
            // and promptDialog is never created.
            Intent intent = new Intent(this, MainActivity.class);
            if (noCurrentTask) {
                String title = getIntent().getStringExtra("title");
                String message = getIntent().getStringExtra("message");
                intent.putExtra("no_current_task", true);
                intent.putExtra("title", title);
                intent.putExtra("message", message);
            }
            startActivity(intent);
            finish();
        } else {
            authorText.setText("");
            // Created only on the logged-out path, where the login buttons can be used.
            promptDialog = new PromptDialog(this);

            //带有no_current_task标记时跳转到极光推送界面
            if (noCurrentTask) {
                // JPushActivity opens on top while this screen stays alive underneath, unlike the
                // logged-in branch, which finishes.
                Intent intent = new Intent(this, JPushActivity.class);
                String title = getIntent().getStringExtra("title");
                String message = getIntent().getStringExtra("message");
                intent.putExtra("title", title);
                intent.putExtra("message", message);
                startActivity(intent);
            }
        }
    }

    /**
     * 微信登录
     *
     * @param unionId  授权uid
     * @param nikeName 昵称
     * @param openId   openId
     * @param headUrl  头像地址
     */
    private void loginWithWx(String unionId, String nikeName, String openId, String headUrl) {
        // The request field names differ from the Umeng keys: unionid is sent as unionId, name as
        // nickname and iconurl as avatar.
        HashMap<String, String> values = new HashMap<>();
        values.put("unionId", unionId);
        values.put("nickname", nikeName);
        values.put("openId", openId);
        values.put("avatar", headUrl);

        RequestParams params = new RequestParams(values);

        ApiClient.post("https://api.pano.example/login/wx-app", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, "UTF-8");
                    JsonObjectWrapper json = new JsonObjectWrapper(result);
                    // A success value of 1 means the login worked; any other value shows the
                    // server's message text in the shared dialog.
                    if (json.getInt("success") == 1) {
                        if (promptDialog.isShowing()) {
                            promptDialog.dismiss();
                        }

                        //登录成功将用户信息保存
                        AccountManager.getInstance().saveLoginInfo(StartActivity.this, json);

                        //登录成功跳转到首页
                        Intent intent = new Intent(StartActivity.this, MainActivity.class);
                        startActivity(intent);

                        // Finishing after a successful login removes this screen from the back
                        // stack.
                        finish();
                    } else {
                        promptDialog.showResult(json.getString("message"), true);
                        promptDialog.show();
                    }
                } catch (UnsupportedEncodingException e) {
                    // A decoding failure is reported with the same WeChat error text as a network
                    // failure.
                    e.printStackTrace();
                    promptDialog.showResult(getString(R.string.login_wx_error), true);
                    promptDialog.show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                // The status code is joined directly to the front of the error message in the log
                // line.
                Log.d(logTag, i + error.getMessage());
                promptDialog.showResult(getString(R.string.login_wx_error), true);
                promptDialog.show();
            }
        });
    }

    /**
     * Declared as an inner, non-static class so onReceive can finish the enclosing StartActivity.
     */
    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked again even though the filter lists only this one.
            if (action.equals(getString(R.string.broadcast_finish_start_act))) {
                //收到广播，关闭当前界面
                StartActivity.this.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration made in initView.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
