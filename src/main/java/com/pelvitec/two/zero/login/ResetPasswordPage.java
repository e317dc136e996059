/*
 * The password reset page works in two steps. First a code is sent to the account's phone or
 * e-mail. Then the account, the code and the new password go to the reset endpoint. Whether the
 * account is a phone or an e-mail is decided from the text of the account field, and both steps
 * use the same rule. An accepted reset returns to the login page without logging in; a refusal
 * shows the server's message.
 */
package com.pelvitec.two.zero.login;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jsonMaster.JsonObjectWrapper;
import com.pelvitec.two.zero.yun.ContentPage;
import com.pelvitec.two.zero.yun.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A forgotten password: a code goes to the account's phone or e-mail, then the code and the new
 * password set it; the login page follows.
 */
class ResetPasswordPage implements ContentPage {

    private final LoginRegisterActivity activity;
    private final View rootView;
    private final EditText accountEdit, codeEdit, passwordEdit;
    private final TextView messageText;

    ResetPasswordPage(LoginRegisterActivity activity) {
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_legacy_reset_page, null);
        accountEdit = (EditText) rootView.findViewById(R.id.reset_account_edit);
        codeEdit = (EditText) rootView.findViewById(R.id.reset_code_edit);
        passwordEdit = (EditText) rootView.findViewById(R.id.reset_password_edit);
        messageText = (TextView) rootView.findViewById(R.id.reset_message_text);
        rootView.findViewById(R.id.reset_send_code_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        rootView.findViewById(R.id.reset_submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        rootView.findViewById(R.id.reset_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetPasswordPage.this.activity.switchPage(1, "");
            }
        });
    }

    private String field() {
        return accountEdit.getText().toString().contains("@") ? "email" : "mobile";
    }

    private void sendCode() {
        // An empty account is refused inside AccountRequest.sendCode, which shows the empty-fields
        // message.
        AccountRequest.sendCode(activity, messageText, field(), accountEdit.getText().toString().trim());
    }

    private void reset() {
        String account = accountEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (account.isEmpty() || code.isEmpty() || password.isEmpty()) {
            messageText.setText(R.string.legacy_login_fields_empty);
            return;
        }
        Map<String, String> fields = new HashMap<>();
        // The account goes under whichever key field() picks. The code is sent as "code" here,
        // unlike the sign-up page's "smsCode".
        fields.put(field(), account);
        fields.put("code", code);
        fields.put("password", password);
        // logsIn is false, so success calls done instead of storing a login, and done shows the
        // login page.
        new AccountRequest(activity, messageText, false) {
            @Override
            void done(JsonObjectWrapper answer) {
                ResetPasswordPage.this.activity.switchPage(1, "");
            }
        }.send("https://api.vrapp.example/password/forgot", fields);
    }

    @Override
    public View getView() {
        return rootView;
    }

    /** The phone number or e-mail typed on the login page, if any. */
    @Override
    public void setArgument(String argument) {
        // Any non-null argument replaces the field, an empty one included, whether it holds a
        // phone number or an e-mail.
        if (argument != null) {
            accountEdit.setText(argument);
        }
    }
}
