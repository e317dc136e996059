/*
 * Unbinds a logged-in member's phone across two screens. The check screen, opened with type
 * "phone" and the account's number, sends a code after its confirm dialog and then finishes. The
 * unbind screen, built from the intent the check screen started, takes that code and the password.
 * Success is checked on both sides: the server account's mobile property and the user record in
 * the app's local database must both be empty strings.
 */
package com.pelvitec.two.zero.yun.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.greendao.DatabaseManager;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.view.activity.login.UnbindActivity;
import com.pelvitec.two.zero.yun.view.activity.login.UnbindCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnbindTest extends LegacyTestBase {

    @Test
    public void unbindThePhoneWithTheSentCodeAndThePassword() throws Exception {
        int id = addMember("13800000007", "secret7", "Mover").id;
        logIn("13800000007", "secret7");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnbindCheckActivity.class)
                .putExtra("type", "phone").putExtra("account", "13800000007");
        UnbindCheckActivity check = Robolectric.buildActivity(UnbindCheckActivity.class, intent).setup().get();
        AppRunner.tap(check.findViewById(R.id.send_message_button));
        AppRunner.idle(100);   // the confirm dialog is laid out
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_text));
        // The check screen finishes once the code request is answered, so the stored code exists
        // when it is read next.
        waitFor(check::isFinishing);
        String code = server.store.legacy.codes.get("13800000007");
        assertNotNull(code);

        // The intent is passed on unchanged, so whatever extras the check screen put on it reach
        // the unbind screen.
        Intent next = shadowOf(check).getNextStartedActivity();
        UnbindActivity unbind = Robolectric.buildActivity(UnbindActivity.class, next).setup().get();
        ((EditText) unbind.findViewById(R.id.sms_editText)).setText(code);
        ((EditText) unbind.findViewById(R.id.password_editText)).setText("secret7");
        AppRunner.tap(unbind.findViewById(R.id.unbind_button));
        waitFor(unbind::isFinishing);

        // An unbound number is kept as an empty string rather than removed; getAsString would
        // throw if the property were missing or JSON null.
        assertEquals("", server.store.accounts.get(id).property().get("mobile").getAsString());
        // The local record under the same id must mirror the server; the unbind activity serves
        // only as the context for opening the database.
        assertEquals("", DatabaseManager.getInstance(unbind).getUser(id).getPhone());
    }
}
