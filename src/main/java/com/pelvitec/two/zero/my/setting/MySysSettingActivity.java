/*
 * Shows the system settings screen and hooks four buttons to listener objects. Each listener is
 * created as a field initializer and given this activity, so all four exist before onCreate runs.
 * onCreate also publishes the instance through the static currentActivity field.
 */
package com.pelvitec.two.zero.my.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelvitec.two.zero.yun.R;


/**
 * 系统设置页面
 *
 */
public class MySysSettingActivity extends Activity {

    /**
     * 返回按钮事件处理
     */
    View.OnClickListener returnClickListener = new ReturnClickListener(this);


    /**
     * 登录设置按钮事件处理
     */
    View.OnClickListener loginSettingClickListener = new LoginSettingClickListener(this);

    /**
     * VR设置按钮事件处理
     */
    View.OnClickListener vrSettingClickListener = new VrSettingClickListener(this);

    /**
     * 退出登陆按钮事件处理
     */
    View.OnClickListener logoutClickListener = new LogoutClickListener(this);

    /**
     * Assigned only in onCreate and not reset in this class, so it keeps pointing at the most
     * recently created instance, even after that instance finishes.
     */
    public static Context currentActivity;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_system);

        // Set before any button is bound, so the field is already populated by the time any click
        // can arrive.
        MySysSettingActivity.currentActivity = this;

        //返回按钮事件
        Button btn_return = (Button) findViewById(R.id.my_system_setting_return_button);
        // findViewById returns null if the layout lacks this id, and the call would then throw;
        // the same holds for the three buttons below.
        btn_return.setOnClickListener(returnClickListener);

        //登录设置按钮事件
        Button btn_login_setting = (Button) findViewById(R.id.login_setting_button);
        btn_login_setting.setOnClickListener(loginSettingClickListener);

        //VR设置按钮事件
        Button btn_vr_setting = (Button) findViewById(R.id.vr_setting_button);
        btn_vr_setting.setOnClickListener(vrSettingClickListener);

        //退出登陆按钮事件
        Button btn_logout = (Button) findViewById(R.id.logout_submit_button);
        btn_logout.setOnClickListener(logoutClickListener);
    }

}
