/*
 * Activity started when a push notification is tapped while the app is running. It makes its own
 * window fully transparent and keeps the screen on, then shows the intent's title and message
 * extras in a JPushDialog.
 */
package com.pelvitec.two.zero.yun.jpush;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.ui.JPushDialog;
import com.pelvitec.two.zero.yun.view.activity.base.BaseActivity;

public class JPushActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush);

        // Invisible host window that only shows the push dialog
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Plain assignment rather than OR-ing replaces every existing window flag with
        // keep-screen-on alone.
        winParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        winParams.alpha = 0;
        win.setAttributes(winParams);

        String title = getIntent().getStringExtra("title");
        String message = getIntent().getStringExtra("message");

        JPushDialog jPushDialog = new JPushDialog(this);
        jPushDialog.showPrompt(title, message);
    }
}
