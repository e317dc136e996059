/*
 * Tests LoginRegisterActivity after making sure no session is stored. For login,
 * login_message_text shows a local message for an empty field, then the server's Wrong password,
 * and the screen finishes with a session once the password is right. For phone sign-up, the typed
 * number is carried to the phone form and a code is requested from the server. A wrong code is
 * rejected, and the code the server stored in its codes map for that number is accepted, creating
 * an account with the given nickname.
 */
package com.pelvitec.two.zero.yun.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvitec.two.zero.login.LoginRegisterActivity;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.util.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OldLoginTest extends LegacyTestBase {

    @Test
    public void loginRefusesAnEmptyFieldAndAWrongPasswordAndLogsInWithTheRightOne() throws Exception {
        addMember("13800000040", "secret40", "Walker");
        // Logging out first means isLoggedIn reflects only this test's login.
        AccountManager.getInstance().logout(RuntimeEnvironment.getApplication());
        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.login_message_text);
        EditText user = activity.findViewById(R.id.login_user_edit);
        EditText password = activity.findViewById(R.id.login_password_edit);

        user.setText("13800000040");
        AppRunner.tap(activity.findViewById(R.id.login_submit_button));
        // This is checked straight after the tap with no waiting, so the empty-field refusal must
        // be set before any server call.
        assertEquals(activity.getString(R.string.legacy_login_fields_empty), message.getText().toString());

        password.setText("wrong");
        AppRunner.tap(activity.findViewById(R.id.login_submit_button));
        waitFor(() -> message.getText().length() > 0);
        assertEquals("Wrong password", message.getText().toString());
        assertFalse(AccountManager.getInstance().isLoggedIn());

        password.setText("secret40");
        AppRunner.tap(activity.findViewById(R.id.login_submit_button));
        waitFor(activity::isFinishing);
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void signingUpWithAPhoneNeedsTheCodeSentToIt() throws Exception {
        AccountManager.getInstance().logout(RuntimeEnvironment.getApplication());
        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_user_edit)).setText("13800000041");
        AppRunner.tap(activity.findViewById(R.id.login_phone_button));
        // The phone form is inflated only after switching, so its field is null until then.
        waitFor(() -> activity.findViewById(R.id.phone_number_edit) != null);
        assertEquals("13800000041", ((EditText) activity.findViewById(R.id.phone_number_edit)).getText().toString());

        AppRunner.tap(activity.findViewById(R.id.phone_send_code_button));
        // The server records each code it sends under the phone number.
        waitFor(() -> server.store.legacy.codes.containsKey("13800000041"));
        ((EditText) activity.findViewById(R.id.phone_nickname_edit)).setText("Newcomer");
        ((EditText) activity.findViewById(R.id.phone_password_edit)).setText("secret41");
        ((EditText) activity.findViewById(R.id.phone_code_edit)).setText("000000".equals(server.store.legacy.codes.get("13800000041")) ? "111111" : "000000");
        AppRunner.tap(activity.findViewById(R.id.phone_submit_button));
        TextView message = activity.findViewById(R.id.phone_message_text);
        waitFor(() -> message.getText().toString().equals("Wrong verification code"));

        // A second send; the code is read from the codes map after the sent message appears, so
        // the latest code is typed.
        AppRunner.tap(activity.findViewById(R.id.phone_send_code_button));
        waitFor(() -> message.getText().toString().equals(activity.getString(R.string.legacy_code_sent)));
        ((EditText) activity.findViewById(R.id.phone_code_edit)).setText(server.store.legacy.codes.get("13800000041"));
        AppRunner.tap(activity.findViewById(R.id.phone_submit_button));
        waitFor(activity::isFinishing);
        // The new account is found by its mobile property and must carry the chosen nickname.
        assertEquals("Newcomer", server.store.findAccount("mobile", "13800000041").property().get("nickname").getAsString());
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }
}
