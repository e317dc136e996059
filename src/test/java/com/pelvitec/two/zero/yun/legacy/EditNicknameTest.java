/*
 * Edits the nickname of a logged-in member in EditUserNameActivity, which is started with type
 * nickname and the current name. An unchanged name must leave the screen open. A new name must
 * finish it with RESULT_OK once the server account and the local database both hold that name.
 */
package com.pelvitec.two.zero.yun.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.greendao.DatabaseManager;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.view.activity.edit.EditUserNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditNicknameTest extends LegacyTestBase {

    @Test
    public void newNicknameIsSavedOnServerAndLocally() throws Exception {
        int id = addMember("13800000001", "secret1", "Old name").id;
        logIn("13800000001", "secret1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUserNameActivity.class)
                .putExtra("type", "nickname").putExtra("nickname", "Old name");
        // The nickname extra equals the stored name, so the untouched field counts as unchanged.
        EditUserNameActivity activity = Robolectric.buildActivity(EditUserNameActivity.class, intent).setup().get();
        // Unchanged, the save button does nothing.
        AppRunner.tap(activity.findViewById(R.id.preserve_text));
        assertFalse(activity.isFinishing());
        shadowOf(activity.getMainLooper()).idle();   // ButterKnife takes one click per frame

        ((EditText) activity.findViewById(R.id.nickname_edit)).setText("Panorama fan");
        AppRunner.tap(activity.findViewById(R.id.preserve_text));
        // waitFor idles the main looper until the server's answer is handled and the screen
        // finishes.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Panorama fan", server.store.accounts.get(id).property().get("nickname").getAsString());
        // The local user is looked up by the server's account id, so the saved row must carry that
        // same id.
        assertEquals("Panorama fan", DatabaseManager.getInstance(activity).getUser(id).getNickname());
    }
}
