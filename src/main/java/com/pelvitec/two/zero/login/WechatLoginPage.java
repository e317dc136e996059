/*
 * The WeChat login page hands an authorization request to the WeChat app through the activity's
 * api. The login itself is finished elsewhere, and the "finish" broadcast closes the screen. This
 * page only reports when the request could not be handed over, and offers the way back to the
 * login page.
 */
package com.pelvitec.two.zero.login;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.ContentPage;
import com.pelvitec.two.zero.yun.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Log in with WeChat: the login request goes to the WeChat app, whose answer (WXEntryActivity)
 * finishes the login; when WeChat cannot be reached, the page says so.
 */
class WechatLoginPage implements ContentPage {

    private final LoginRegisterActivity activity;
    private final View rootView;
    private final TextView messageText;

    WechatLoginPage(LoginRegisterActivity activity) {
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_legacy_wechat_page, null);
        messageText = (TextView) rootView.findViewById(R.id.wechat_message_text);
        rootView.findViewById(R.id.wechat_login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendAuth.Req req = new SendAuth.Req();
                // This scope asks WeChat to authorize access to the user's profile. The state
                // "login" is sent with the request.
                req.scope = "snsapi_userinfo";
                req.state = "login";
                // sendReq returns false when the request is not passed to WeChat. On success this
                // page changes nothing and waits for the login to finish elsewhere.
                if (!WechatLoginPage.this.activity.api.sendReq(req)) {
                    messageText.setText(R.string.legacy_wechat_unreachable);
                }
            }
        });
        rootView.findViewById(R.id.wechat_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WechatLoginPage.this.activity.switchPage(1, "");
            }
        });
    }

    @Override
    public View getView() {
        return rootView;
    }
}
