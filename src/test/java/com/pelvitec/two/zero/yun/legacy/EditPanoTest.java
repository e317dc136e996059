package com.pelvitec.two.zero.yun.legacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.view.activity.edit.EditPanoActivity;

import org.json.JSONObject;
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
        int id = server.addMember("13800000002", "", "secret2", "Editor");
        String pid = server.addProduct(id, "Old harbour", 0, "Pier", "Lighthouse");
        logIn("13800000002", "secret2");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPanoActivity.class).putExtra("pid", pid);
        EditPanoActivity activity = Robolectric.buildActivity(EditPanoActivity.class, intent).setup().get();
        View content = activity.findViewById(R.id.frame_main_id_child_layout);
        waitFor(() -> "Old harbour".equals(((TextView) content.findViewById(R.id.title_text)).getText().toString()));

        // Title page: a new title, saved to the server.
        content.findViewById(R.id.edit_title_and_remark_layout).performClick();
        shadowOf(activity.getMainLooper()).idle();
        ((EditText) content.findViewById(R.id.title_edit_Text)).setText("New harbour");
        ((EditText) content.findViewById(R.id.remark_edit_Text)).setText("At dawn");
        content.findViewById(R.id.preserve_text).performClick();
        waitFor(() -> "New harbour".equals(server.product(pid).optString("name")));
        assertEquals("At dawn", server.product(pid).getString("remark"));

        // Music page: the system sounds are listed; choosing one sets it on every scene.
        activity.findViewById(R.id.edit_pano_music_button).performClick();
        ListView list = content.findViewById(R.id.bg_music_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.choose_image).performClick();
        waitFor(() -> server.product(pid).optJSONArray("scenes").optJSONObject(1)
                .optJSONObject("config").optJSONObject("sound").optInt("mediaId") == 11);
        JSONObject sound = server.product(pid).getJSONArray("scenes").getJSONObject(0).getJSONObject("config").getJSONObject("sound");
        assertEquals(11, sound.getInt("mediaId"));
        assertEquals("sound/morning.mp3", sound.getString("url"));
    }
}
