/*
 * The phone sign-up page first asks for a code to be sent to the number. It then sends the number,
 * the code, a nickname and a password to create the account. The sign-up request has logsIn set,
 * so success logs the new member in and closes the login screen. A refusal or network error shows
 * in the page's message line.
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
 * Sign up with a phone number: a code is sent to the phone, then the number, the code, a nickname
 * and a password make the account, which is logged in.
 */
class PhoneLoginPage implements ContentPage {

    private final LoginRegisterActivity activity;
    private final View rootView;
    private final EditText phoneEdit, codeEdit, nicknameEdit, passwordEdit;
    private final TextView messageText;

    PhoneLoginPage(LoginRegisterActivity activity) {
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_legacy_phone_page, null);
        phoneEdit = (EditText) rootView.findViewById(R.id.phone_number_edit);
        codeEdit = (EditText) rootView.findViewById(R.id.phone_code_edit);
        nicknameEdit = (EditText) rootView.findViewById(R.id.phone_nickname_edit);
        passwordEdit = (EditText) rootView.findViewById(R.id.phone_password_edit);
        messageText = (TextView) rootView.findViewById(R.id.phone_message_text);
        rootView.findViewById(R.id.phone_send_code_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        rootView.findViewById(R.id.phone_submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp();
            }
        });
        rootView.findViewById(R.id.phone_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes back to page 1, the login page, with an empty argument, so nothing is
                // filled in there.
                PhoneLoginPage.this.activity.switchPage(1, "");
            }
        });
    }

    private void sendCode() {
        // AccountRequest.sendCode refuses an empty number itself. It sends the number under
        // "mobile", which picks the SMS code endpoint rather than the e-mail one.
        AccountRequest.sendCode(activity, messageText, "mobile", phoneEdit.getText().toString().trim());
    }

    private void signUp() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // The nickname is not part of this check; it is sent trimmed and may be empty.
        if (phone.isEmpty() || code.isEmpty() || password.isEmpty()) {
            messageText.setText(R.string.legacy_login_fields_empty);
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("mobile", phone);
        fields.put("smsCode", code);
        fields.put("nickname", nicknameEdit.getText().toString().trim());
        fields.put("password", password);
        // The page has a single password field, so the confirmation the server expects is the same
        // value.
        fields.put("passwordConfirm", password);
        new AccountRequest(activity, messageText, true).send("https://api.vrapp.example/signup", fields);
    }

    @Override
    public View getView() {
        return rootView;
    }

    /** The phone number typed on the login page, if any. */
    @Override
    public void setArgument(String argument) {
        // The argument is the trimmed user field from the login page. Text with "@" is taken as an
        // e-mail and leaves this field alone, while "5551234" fills it. An empty argument has no
        // "@", so it clears the field.
        if (argument != null && !argument.contains("@")) {
            phoneEdit.setText(argument);
        }
    }
}
