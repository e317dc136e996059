/*
 * Checks that the push activity, started with title and message extras, shows them in a dialog by
 * the end of setup(), and that tapping the dialog's confirm text finishes the activity. No server
 * is involved. The dialog is read through ShadowDialog, which records the dialogs the activity
 * shows.
 */
package com.pelvitec.two.zero.yun.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.jpush.JPushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushDialogTest {

    @Test
    public void pushActivityShowsTitleAndMessageAndClosesOnConfirm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JPushActivity.class)
                .putExtra("title", "Tour approved").putExtra("message", "Your tour is public now");
        ActivityController<JPushActivity> controller = Robolectric.buildActivity(JPushActivity.class, intent).setup();

        // getLatestDialog returns only the newest dialog, so the check relies on the message
        // dialog being the last one shown during setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Tour approved", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        assertEquals("Your tour is public now", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());

        // Runs the main looper for a while, as the other tests do before tapping a dialog, so the
        // dialog is laid out before its confirm text is tapped.
        AppRunner.idle(100);
        AppRunner.tap(dialog.findViewById(R.id.dialog_confirm_text));
        // Finishing is checked straight after the tap with no idle, so the confirm handler must
        // call finish synchronously.
        assertTrue(controller.get().isFinishing());
    }
}
