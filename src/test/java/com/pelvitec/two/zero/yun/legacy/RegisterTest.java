/*
 * Walks phone registration screen by screen, starting from the start screen and going on to the
 * phone check. There a number is entered, and a confirm dialog sends a code that the test reads
 * back from the server's stored codes. On the register screen the code, nickname and password are
 * entered. The final checks read the server account, the app's logged-in flag and the started main
 * screen. Robolectric does not chain activities, so the next helper turns each recorded start into
 * a built activity.
 */
package com.pelvitec.two.zero.yun.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.util.AccountManager;
import com.pelvitec.two.zero.yun.view.activity.MainActivity;
import com.pelvitec.two.zero.yun.view.activity.StartActivity;
import com.pelvitec.two.zero.yun.view.activity.login.PhoneCheckActivity;
import com.pelvitec.two.zero.yun.view.activity.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import yunserver.Store;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterTest extends LegacyTestBase {

    @Test
    public void registerWithAnSmsCode() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AppRunner.tap(start.findViewById(R.id.register_button));
        // The phone check screen is built from the intent the start screen fired, so any extras
        // the start screen set reach it.
        PhoneCheckActivity check = (PhoneCheckActivity) next(start, PhoneCheckActivity.class);

        ((EditText) check.findViewById(R.id.phone_editText)).setText("13900000005");
        AppRunner.tap(check.findViewById(R.id.phone_button));
        AppRunner.idle(100);   // the confirm dialog is laid out
        // The phone button only brings up the confirm dialog; the code is requested when its
        // confirm text is tapped.
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_text));
        // The check screen finishes once the code request is answered, so the code is read from
        // the server only after that.
        waitFor(check::isFinishing);
        String code = server.store.legacy.codes.get("13900000005");
        assertNotNull(code);

        // Same pattern again: the register screen comes from the intent the check screen started
        // while finishing.
        RegisterActivity register = (RegisterActivity) next(check, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.sms_editText)).setText(code);
        ((EditText) register.findViewById(R.id.nickname_editText)).setText("Newcomer");
        ((EditText) register.findViewById(R.id.password_editText)).setText("secret5");
        // Runs the main-thread work queued by the three setText calls before the tap, so the
        // screen has processed every field when register is pressed.
        shadowOf(register.getMainLooper()).idle();
        AppRunner.tap(register.findViewById(R.id.register_button));
        waitFor(register::isFinishing);

        Store.Account account = server.store.findAccount("mobile", "13900000005");
        assertEquals("Newcomer", account.property().get("nickname").getAsString());
        assertEquals("secret5", account.password);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        // The main screen must be the next start recorded for the register activity after it
        // finished.
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Asserts that the next activity started by from has the expected class, drains from's main
     * looper, then builds and sets up the new activity from that same intent. Each call consumes
     * one recorded start, so calls must follow the order in which screens were launched.
     */
    private static Activity next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        shadowOf(from.getMainLooper()).idle();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
