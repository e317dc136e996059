/*
 * Edits a panorama product stored on the local server through EditPanoActivity, which is opened
 * with the product's pid. The title page saves a new name and remark to the product. The music
 * page lists three system sounds, and choosing the second must write mediaId 11 and its sound URL
 * into the sound config of each scene. The sound helper reads that config out of the product's
 * JSON.
 */
package com.pelvitec.two.zero.yun.legacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.view.activity.edit.EditPanoActivity;

import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditPanoTest extends LegacyTestBase {

    @Test
    public void titleAndMusicOfAPanoramaAreSaved() throws Exception {
        int id = addMember("13800000002", "secret2", "Editor").id;
        // The product gets two scenes, Pier and Lighthouse, so the chosen sound must land in scene
        // 0 and scene 1.
        String pid = server.store.legacy.addProduct(server.store, id, "Old harbour", 0, "Pier", "Lighthouse");
        logIn("13800000002", "secret2");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPanoActivity.class).putExtra("pid", pid);
        EditPanoActivity activity = Robolectric.buildActivity(EditPanoActivity.class, intent).setup().get();
        View content = activity.findViewById(R.id.frame_main_id_child_layout);
        // The old title on screen means the product has loaded from the server before anything is
        // tapped.
        waitFor(() -> "Old harbour".equals(((TextView) content.findViewById(R.id.title_text)).getText().toString()));

        AppRunner.idle(300);
        // Title page: a new title, saved to the server.
        AppRunner.tap(content.findViewById(R.id.edit_title_and_remark_layout));
        AppRunner.idle(300);
        ((EditText) content.findViewById(R.id.title_edit_Text)).setText("New harbour");
        ((EditText) content.findViewById(R.id.remark_edit_Text)).setText("At dawn");
        AppRunner.tap(content.findViewById(R.id.preserve_text));
        // This polls the server store rather than the screen, so the wait ends only once the save
        // has reached the server.
        waitFor(() -> "New harbour".equals(server.store.legacy.product(pid).get("name").getAsString()));
        assertEquals("At dawn", server.store.legacy.product(pid).get("remark").getAsString());

        // Music page: the system sounds are listed; choosing one sets it on every scene.
        AppRunner.idle(300);
        AppRunner.tap(activity.findViewById(R.id.edit_pano_music_button));
        ListView list = content.findViewById(R.id.bg_music_list_view);
        // The adapter is null until the music page sets it, so it is checked before its count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        AppRunner.idle(300);
        // Row 1 is the second of the three system sounds, the one expected to have mediaId 11.
        AppRunner.tap(list.getChildAt(1).findViewById(R.id.choose_image));
        // has guards getAsInt against a sound that has no mediaId yet; scene 1 is awaited and
        // scene 0 is asserted after, covering both scenes.
        waitFor(() -> sound(pid, 1).has("mediaId") && sound(pid, 1).get("mediaId").getAsInt() == 11);
        JsonObject sound = sound(pid, 0);
        assertEquals(11, sound.get("mediaId").getAsInt());
        assertEquals("sound/morning.mp3", sound.get("url").getAsString());
    }

    /**
     * Walks scenes[scene].config.sound in the product JSON; a scene index out of range throws, and
     * a missing config makes Gson return null so the chained call throws.
     */
    private JsonObject sound(String pid, int scene) {
        return server.store.legacy.product(pid).getAsJsonArray("scenes").get(scene).getAsJsonObject()
                .getAsJsonObject("config").getAsJsonObject("sound");
    }
}
