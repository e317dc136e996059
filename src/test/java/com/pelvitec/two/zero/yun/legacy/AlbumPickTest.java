/*
 * Drives the album picker against the local server. A logged-in member opens the picker, which
 * first lists only the default album. The test creates an album named Harbours through the dialog,
 * finds its row by the name key of the adapter's HashMap item and taps it. Picking must finish the
 * activity with RESULT_OK and return both the name and the id the server assigned to the new
 * album.
 */
package com.pelvitec.two.zero.yun.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.view.activity.edit.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumPickTest extends LegacyTestBase {

    @Test
    public void createdAlbumIsListedAndPicked() throws Exception {
        // The member id is kept so the member's albums can be read from the server store later.
        int id = addMember("13800000003", "secret3", "Collector").id;
        logIn("13800000003", "secret3");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class).putExtra("albumId", 0);
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.album_name_list_view);
        waitFor(() -> list.getAdapter().getCount() == 1);   // the default album

        AppRunner.tap(activity.findViewById(R.id.create_album_text));
        // Idling lets the create dialog open before it is fetched as the latest dialog.
        AppRunner.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.album_name_edit)).setText("Harbours");
        AppRunner.tap(dialog.findViewById(R.id.album_confirm_text));
        // The server store must hold exactly one album for the member while the list has reloaded
        // to at least two rows, the default one included.
        waitFor(() -> server.store.legacy.albums(id).size() == 1 && list.getAdapter().getCount() >= 2);

        // row stays -1 if no item is named Harbours; getChildAt(-1) then returns null and the
        // assertion below throws.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Harbours".equals(((HashMap<?, ?>) list.getAdapter().getItem(i)).get("name"))) {
                row = i;
            }
        }
        // getChildAt takes a visible-child index, which equals the adapter position here only
        // because the list is still scrolled to its top.
        AppRunner.idle(300);
        // The row stands where a user can tap it; a list's rows are not clickable themselves, the list takes the tap.
        View picked = list.getChildAt(row);
        assertTrue(picked.isShown() && picked.getHeight() > 0);
        shadowOf(list).performItemClick(row);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Harbours", result.getStringExtra("albumName"));
        // The returned id must be the id of the only album the server holds for the member.
        assertEquals(server.store.legacy.albums(id).get(0).get("id").getAsInt(), result.getIntExtra("albumId", 0));
    }
}
