package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * Stand-in for the UMeng share SDK's WXCallbackActivity, the activity WeChat returns to after a share or sign-in
 * (the app's wxapi.WXEntryActivity). As in the UMeng versions built on the legacy WeChat SDK, it is that SDK's
 * event handler. Nothing is ever sent to WeChat in this build (see ShareAction), so it has no result to pass on
 * and closes.
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
