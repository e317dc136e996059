/*
 * Base for the app's activities. It derives a per-class log tag in onCreate, logs each lifecycle
 * step under that tag and passes status bar mode changes on to AppUtils.
 */
package com.pelvitec.two.zero.yun.view.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.pelvitec.two.zero.yun.util.AppUtils;

/**
 * 所有Activity基类
 */
public class BaseActivity extends Activity {

    //日志tag
    public String logTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // logTag stays null until this runs, so subclasses must call super.onCreate before they
        // log anything.
        logTag = this.getComponentName().getShortClassName();
        Log.i(logTag, "onCreate");
    }

    /**
     * 设置status bar模式
     */
    public void setStatusBarMode(boolean lightMode) {
        AppUtils.setStatusBarMode(this, lightMode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(logTag, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(logTag, "onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(logTag, "onRestart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(logTag, "onDestroy");
    }
}
