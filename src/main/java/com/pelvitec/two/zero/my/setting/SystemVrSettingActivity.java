/*
 * Shows four on/off switches backed by the private SharedPreferences file "appVrSetting". onCreate
 * reads the keys music, gyro, comments and retina and copies them into the SlideSwitch controls.
 * onKeyDown writes the switches' state fields back when Back is pressed. In this class, saving
 * happens only on that path; the return button is handled by its own listener.
 */
package com.pelvitec.two.zero.my.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.pelvitec.two.zero.yun.R;
import com.tools.SlideSwitch;

/**
 * 音乐、陀螺仪等设置页面
 */
public class SystemVrSettingActivity extends Activity {
    /**
     * 音乐开关控件
     */
    SlideSwitch musicSwitch;

    /**
     * 陀螺仪开关控件
     */
    SlideSwitch gyroSwitch;

    /**
     * 评论开关控件
     */
    SlideSwitch commentsSwitch;

    /**
     * 视网膜开关控件
     */
    SlideSwitch retinaSwitch;

    /**
     * 返回按钮事件处理
     */
    View.OnClickListener returnClickListener = new VrSettingReturnListener(this);

    /**
     * The switches must be found here before onKeyDown reads their state fields; otherwise those
     * reads would fail on null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_vr_setting);
        // A translucent status bar lets the layout draw underneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //绑定返回按钮
        Button btn_return = (Button) findViewById(R.id.my_msg_like_return_button);
        btn_return.setOnClickListener(returnClickListener);

        //VR设置
        SharedPreferences settings =
                SystemVrSettingActivity.this.getSharedPreferences("appVrSetting", Context.MODE_PRIVATE);
        // Every key defaults to true, so on first launch, before anything is saved, all four
        // switches show as on.
        boolean musicChecked = settings.getBoolean("music", true);
        boolean gyroChecked = settings.getBoolean("gyro", true);
        boolean commentsChecked = settings.getBoolean("comments", true);
        boolean retinaChecked = settings.getBoolean("retina", true);

        //音乐开关
        musicSwitch = (SlideSwitch) findViewById(R.id.music_switch);
        // The switch simply mirrors the stored value: a stored false gives setState(false), and a
        // missing key gives true.
        if (musicChecked) {
            musicSwitch.setState(true);
        } else {
            musicSwitch.setState(false);
        }

        //陀螺仪开关
        gyroSwitch = (SlideSwitch) findViewById(R.id.gyro_switch);
        if (gyroChecked) {
            gyroSwitch.setState(true);
        } else {
            gyroSwitch.setState(false);
        }

        //评论开关
        commentsSwitch = (SlideSwitch) findViewById(R.id.comments_switch);
        if (commentsChecked) {
            commentsSwitch.setState(true);
        } else {
            commentsSwitch.setState(false);
        }
        //视网膜开关
        retinaSwitch = (SlideSwitch) findViewById(R.id.retina_switch);
        if (retinaChecked) {
            retinaSwitch.setState(true);
        } else {
            retinaSwitch.setState(false);
        }
    }

    /**
     * Returning true makes the inflated menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_system_vr_setting, menu);
        return true;
    }

    /**
     * Only KEYCODE_BACK triggers a save; every key, Back included, is then passed on to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键时保存开关状态
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferences settings =
                    SystemVrSettingActivity.this.getSharedPreferences("appVrSetting", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Reads the public state field directly, so whatever the user toggled on screen is
            // what gets stored.
            editor.putBoolean("music", musicSwitch.state);
            editor.putBoolean("gyro", gyroSwitch.state);
            editor.putBoolean("comments", commentsSwitch.state);
            editor.putBoolean("retina", retinaSwitch.state);
            // This flag is written as true on every save; nothing in this class reads it.
            editor.putBoolean("isCreateSys", true);
            // commit writes synchronously before returning, so the values are stored before the
            // superclass handles Back.
            editor.commit();
        }
        // For Back, the superclass handling closes the activity, which is why the save above has
        // to come first.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
