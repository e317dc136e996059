/*
 * The login page takes a phone number or e-mail and a password, and sends them as a login request.
 * Its other buttons open the other pages through the activity's handler. Each of those messages
 * carries the trimmed user field, so the next page can fill it in. A successful login request logs
 * the member in and closes the screen.
 */
package com.pelvitec.two.zero.login;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.ContentPage;
import com.pelvitec.two.zero.yun.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The login page: phone number or e-mail and password (neither may be empty), and the ways to the
 * other pages (sign up with a phone, reset the password, WeChat, the terms).
 */
class LoginPage implements ContentPage {

    private final LoginRegisterActivity activity;
    private final View rootView;
    private final EditText userEdit, passwordEdit;
    private final TextView messageText;

    LoginPage(LoginRegisterActivity activity) {
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_legacy_login_page, null);
        userEdit = (EditText) rootView.findViewById(R.id.login_user_edit);
        passwordEdit = (EditText) rootView.findViewById(R.id.login_password_edit);
        messageText = (TextView) rootView.findViewById(R.id.login_message_text);
        rootView.findViewById(R.id.login_submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        goTo(R.id.login_phone_button, 2);
        goTo(R.id.login_forgot_button, 3);
        goTo(R.id.login_wechat_button, 4);
        goTo(R.id.login_terms_button, 5);
    }

    private void goTo(int buttonId, final int page) {
        rootView.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.handler.obtainMessage(page, userEdit.getText().toString().trim()).sendToTarget();
            }
        });
    }

    private void login() {
        // Only the user field is trimmed; the password is sent exactly as typed, spaces included.
        String user = userEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // This is checked before any request, so nothing is sent when a field is empty.
        if (user.isEmpty() || password.isEmpty()) {
            messageText.setText(R.string.legacy_login_fields_empty);
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("loginId", user);
        fields.put("password", password);
        // logsIn is true, so a successful answer is saved as the login and the screen finishes.
        new AccountRequest(activity, messageText, true).send("https://api.vrapp.example/login", fields);
    }

    @Override
    public View getView() {
        return rootView;
    }
}
