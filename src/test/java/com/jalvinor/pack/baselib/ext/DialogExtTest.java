/*
 * Tests the dialog helpers of DialogExtKt inside an AppCompatActivity built by Robolectric. Each
 * test shows a dialog, gets it from ShadowDialog.getLatestDialog and checks its views by id. The
 * two-action test taps through AppRunner, which fails on any tap a user could not make, and counts
 * which callback ran.
 */
package com.jalvinor.pack.baselib.ext;

import com.pelvitec.two.zero.yun.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalvinor.pack.baselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogExtTest {

    @Test
    public void twoActionDialogConfirmsOnceAndCloses() {
        // setup() creates, starts and resumes the activity, so the dialog has a live window to
        // show over.
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        AtomicInteger confirmed = new AtomicInteger();
        AtomicInteger cancelled = new AtomicInteger();
        // The fourth text is the confirm label checked below. The last callback is the one the
        // confirm view runs, and each counter records how often its callback is called.
        DialogExtKt.showTwoActionDialog(activity, "Delete scene", "It cannot be restored", "Keep", "Delete",
                R.color.common_text_color_black,
                () -> { cancelled.incrementAndGet(); return Unit.INSTANCE; },
                () -> { confirmed.incrementAndGet(); return Unit.INSTANCE; });

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Delete", ((TextView) dialog.findViewById(R.id.confirm_text)).getText().toString());
        // Lets the dialog lay out before the tap, because AppRunner.tap fails on a view with no
        // size or one outside its window.
        AppRunner.idle(100);
        AppRunner.tap(dialog.findViewById(R.id.confirm_text));
        assertEquals(1, confirmed.get());
        assertEquals(0, cancelled.get());
        // Confirming also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oneActionDialogHidesTheCancelButtonAndAnEmptyTitle() {
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        DialogExtKt.showOneActionDialog(activity, "", "Saved to the album", "OK", () -> Unit.INSTANCE);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // With a single action the cancel view is gone. The empty title hides the title view while
        // the message view stays visible.
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_text).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.title_text).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.subtitle_text).getVisibility());
    }
}
