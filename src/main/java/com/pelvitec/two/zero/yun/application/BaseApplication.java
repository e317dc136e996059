/*
 * Application subclass that installs multidex before startup and keeps a static reference to
 * itself. In onCreate it sets up Umeng sharing with the WeChat platform, then JPush push delivery,
 * then Pgyer crash reporting.
 */
package com.pelvitec.two.zero.yun.application;

import android.content.Context;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.pgyersdk.crash.PgyCrashManager;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class BaseApplication extends MultiDexApplication {
    private static BaseApplication instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment runs, so it is made before the SDK init
        // calls.
        instance = this;

        initShare();
        initJPush();
        initCrashReport();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before any class from a secondary dex is loaded.
        MultiDex.install(this);
    }

    public void initShare(){
        Config.DEBUG = true;
        UMShareAPI.get(this);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    public void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    public void initCrashReport() {
        PgyCrashManager.register(this);
    }
}
