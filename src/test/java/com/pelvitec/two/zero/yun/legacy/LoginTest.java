/*
 * Exercises LoginActivity against the local server. The first test checks three cases: an empty
 * password sends nothing, a wrong one shows the server's message in a prompt dialog without
 * logging in, and the right one logs in, finishes and starts MainActivity. The second test follows
 * the country picker. The login screen starts CountryCodeActivity, the test clicks the Germany row
 * there and hands the picker's result back to the login screen, which must then show the chosen
 * country.
 */
package com.pelvitec.two.zero.yun.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.util.AccountManager;
import com.pelvitec.two.zero.yun.view.activity.MainActivity;
import com.pelvitec.two.zero.yun.view.activity.login.CountryCodeActivity;
import com.pelvitec.two.zero.yun.view.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTest extends LegacyTestBase {

    @Test
    public void loginWithPhoneAndPassword() throws Exception {
        // The member only needs to exist; this test logs in through the screen, not through logIn.
        addMember("13800000004", "secret4", "Walker");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText username = activity.findViewById(R.id.username_editText);
        EditText password = activity.findViewById(R.id.password_editText);

        // An empty password is refused by the screen itself: nothing is sent.
        username.setText("13800000004");
        AppRunner.tap(activity.findViewById(R.id.login_button));
        shadowOf(activity.getMainLooper()).idle();
        // getLatestDialog stays null because no prompt of any kind was shown.
        assertNull(ShadowDialog.getLatestDialog());

        // A wrong password shows the server's refusal.
        password.setText("wrong-one");
        AppRunner.tap(activity.findViewById(R.id.login_button));
        // promptText returns null while no dialog exists, and calling equals on the literal copes
        // with that.
        waitFor(() -> "Wrong password".equals(promptText()));
        assertFalse(AccountManager.getInstance().isLoggedIn());

        password.setText("secret4");
        // Idling before the tap keeps this click from being dropped right after the previous one.
        shadowOf(activity.getMainLooper()).idle();
        AppRunner.tap(activity.findViewById(R.id.login_button));
        waitFor(activity::isFinishing);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        // getNextStartedActivity pops the recorded start, which must be MainActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pickTheCountryOfThePhoneNumber() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRunner.tap(login.findViewById(R.id.country_choose_layout));
        // This intent is kept: it builds the picker and is later matched by receiveResult.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(CountryCodeActivity.class.getName(), intent.getComponent().getClassName());

        CountryCodeActivity picker = Robolectric.buildActivity(CountryCodeActivity.class, intent).setup().get();
        AppRunner.idle(200);
        ListView list = picker.findViewById(R.id.country_code_list);
        View germany = AppRunner.find(list, TextView.class, "Germany");
        // The row must be on screen with a height, as a user would see it before tapping.
        assertTrue(germany.isShown() && germany.getHeight() > 0);
        // The click goes through the list at the adapter position of the view holding Germany.
        shadowOf(list).performItemClick(list.getPositionForView(germany));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Robolectric does not pass results between activities, so the picker's result intent is
        // delivered to the login screen by hand.
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Germany", ((TextView) login.findViewById(R.id.country_name_text)).getText().toString());
    }

    /**
     * Text of the latest dialog's prompt, or null if no dialog has been shown.
     */
    private static String promptText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.prompt_text)).getText().toString();
    }
}
