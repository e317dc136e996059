package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the legacy WeChat SDK (libammsdk, no Maven artifact). WeChat is an outside service that this build
 * cannot reach through the legacy SDK: the app is not registered, nothing is sent (sendReq answers false), and no
 * intent is taken as coming from WeChat.
 */
public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.w("WXAPIFactory", "sendReq: WeChat is not reachable from this build");
                return false;
            }
        };
    }
}
