/*
 * Records the activity's short component class name when it is created, so subclasses can use it
 * as their log tag.
 */
package com.pelvitec.two.zero.yun.activity.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * 所有Activity的基类，保存当前Activity的短类名，用作日志的标签
 * 
 *
 */
public class BaseActivity extends Activity {
    public String shortClassName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shortClassName = this.getComponentName().getShortClassName();
    }
}
