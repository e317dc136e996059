package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the UMeng share SDK's UMShareAPI. Sign-in through WeChat/QQ/Weibo is a service that is not part of
 * this build: getPlatformInfo reports an error to the listener, never a profile. isInstall answers for real from
 * the installed packages.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    private final Context appContext;
    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null || instance.appContext == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /** Whether the platform's app is installed on the device. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        Context context = activity != null ? activity : appContext;
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(appPackage(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String appPackage(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mobileqq";
        }
    }

    /**
     * Stored only and never read here, while in UMeng's SDK it decides whether getPlatformInfo
     * authorizes again.
     */
    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    /** Asks the platform for the user's profile: reported as an error, as sign-in is not available here. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                    new Throwable("sign-in through " + platform + " is not available in this build"));
        });
    }

    /** Results of the platforms' activities; none is ever started, as nothing is sent to a platform. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
