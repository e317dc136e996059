/*
 * Splash screen that, on first launch, writes default system settings to the appVrSetting
 * preferences. The isCreateSys flag ensures this happens only once. It then posts SplashTask to
 * run after the delay.
 */
package com.pelvitec.two.zero.yun;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

public class StartActivity extends Activity {
    private final int splashDelayMs = 1800; //1.8s
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legacy_start);
        SharedPreferences preferences = getSharedPreferences("appVrSetting", MODE_PRIVATE);
        boolean isCreateSysSetting = preferences.getBoolean("isCreateSys", false);
        // Defaults: music and comments on, gyro and retina off. commit writes synchronously, so
        // the flag and defaults are saved before the delayed task runs.
        if (!isCreateSysSetting) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("music", true);
            editor.putBoolean("gyro", false);
            editor.putBoolean("comments", true);
            editor.putBoolean("retina", false);
            editor.putBoolean("isCreateSys", true);
            editor.commit();
        }
        //延时执行启动任务
        Handler handler = new Handler();
        // The no-argument Handler uses this thread's looper, so SplashTask runs on the main thread
        // 1800 ms later.
        handler.postDelayed(new SplashTask(this), splashDelayMs);
    }

}
