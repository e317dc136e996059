/*
 * Covers the home screen and its upload tab. The first test lists two works on the home page, then
 * feeds images through the gallery intent. A square image is refused with a prompt, two 2:1 images
 * are listed as scenes with their sizes, and uploading leads to a page offering another upload.
 * The paging tests use stopAtTheFooter, which fills the server with works, waits for a first page
 * of 15 rows plus the footer and simulates the list coming to rest at its end. They then check
 * that a second stop loads just one more page and that an empty next page keeps the list. Images
 * are written by image into a temporary folder and reach the activity through pick.
 */
package com.pelvitec.two.zero.yun.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.view.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeAndUploadTest extends LegacyTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void homeListsMyWorksAndTheUploadPageTakesPanoramasOnly() throws Exception {
        int id = addMember("13800000006", "secret6", "Uploader").id;
        // Works are added in this order and are expected in the same order in the list.
        server.store.legacy.addProduct(server.store, id, "Old harbour", 0, "Pier");
        server.store.legacy.addProduct(server.store, id, "Mountain hut", 0, "Hut");
        logIn("13800000006", "secret6");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView works = activity.findViewById(R.id.pull_refresh_list);
        waitFor(() -> works.getAdapter() != null && works.getAdapter().getCount() >= 2);
        AppRunner.idle(300);
        // The list must span the full window width.
        assertEquals(activity.getWindow().getDecorView().getWidth(), works.getWidth());
        assertEquals("Old harbour", ((TextView) works.getChildAt(0).findViewById(R.id.title_text)).getText().toString());
        assertEquals("Mountain hut", ((TextView) works.getChildAt(1).findViewById(R.id.title_text)).getText().toString());

        AppRunner.tap(activity.findViewById(R.id.main_tab_upload));
        ViewGroup content = activity.findViewById(R.id.main_content_layout);
        ListView panos = content.findViewById(R.id.pano_list_view);

        // A square image is no panorama: refused with the reason.
        pick(activity, image(100, 100));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.image_not_pano), ((TextView) prompt.findViewById(R.id.prompt_text)).getText().toString());
        // The scene list stays hidden until an accepted panorama is added.
        assertEquals(View.GONE, panos.getVisibility());

        // Both images are twice as wide as they are high, unlike the refused square.
        pick(activity, image(400, 200));
        pick(activity, image(800, 400));
        assertEquals(View.VISIBLE, panos.getVisibility());
        AppRunner.idle(300);
        assertEquals(2, panos.getAdapter().getCount());
        assertEquals(activity.getWindow().getDecorView().getWidth(), content.getChildAt(0).getWidth());
        // The size label reads width*height, so the 400 by 200 image shows 400*200.
        assertEquals("400*200", ((TextView) panos.getChildAt(0).findViewById(R.id.pano_length_text)).getText().toString());
        // A scene name is the pano_scene string followed by the 1-based row number, so the second
        // row ends in 2.
        assertEquals(activity.getString(R.string.pano_scene) + "2",
                ((TextView) panos.getChildAt(1).findViewById(R.id.pano_name_text)).getText().toString());

        // Uploaded, the result page offers the next upload.
        ((EditText) content.findViewById(R.id.title_edit_Text)).setText("Bay");
        AppRunner.tap(content.findViewById(R.id.upload_text));
        // The continue button exists only once the result page is inflated, hence the null check
        // before isShown.
        waitFor(() -> activity.findViewById(R.id.continue_upload_button) != null && activity.findViewById(R.id.continue_upload_button).isShown());
        AppRunner.idle(300);
        AppRunner.tap(activity.findViewById(R.id.continue_upload_button));
        AppRunner.idle(300);
        // Continuing returns to the upload page with its add button shown.
        assertTrue(activity.findViewById(R.id.add_pano_button).isShown());
    }

    @Test
    public void stoppingTwiceAtTheFooterLoadsTheNextPageOnce() throws Exception {
        MainActivity activity = stopAtTheFooter("13800000007", 30);
        ListView works = activity.findViewById(R.id.pull_refresh_list);
        // The list stops at the footer a second time before the next page arrives.
        shadowOf(works).getOnScrollListener().onScrollStateChanged(works, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 30 works give a first page of 15 plus the footer, 16 rows; one more page makes 31, while
        // a duplicate load would bring 15 more and show 46.
        waitFor(() -> works.getAdapter().getCount() >= 30 + 1);
        // The extra idle gives a duplicate load time to arrive before the count is checked.
        AppRunner.idle(500);
        assertEquals(30 + 1, works.getAdapter().getCount());
    }

    @Test
    public void anEmptyNextPageKeepsTheListAndShowsNoEmptyView() throws Exception {
        // A full first page offers more; the second page is empty.
        MainActivity activity = stopAtTheFooter("13800000008", 15);
        ListView works = activity.findViewById(R.id.pull_refresh_list);
        // The no-more note appears, the no_pano_layout empty view stays hidden and the 16 rows
        // stay.
        waitFor(() -> activity.findViewById(R.id.no_more_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.no_pano_layout).getVisibility());
        assertEquals(15 + 1, works.getAdapter().getCount());
    }

    /** Signs in a member with that many works; the home list shows its first page and stops at the footer. */
    private MainActivity stopAtTheFooter(String phone, int count) throws Exception {
        int id = addMember(phone, "secret", "Uploader").id;
        for (int i = 0; i < count; i++) {
            server.store.legacy.addProduct(server.store, id, "Work " + i, 0, "Scene");
        }
        logIn(phone, "secret");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView works = activity.findViewById(R.id.pull_refresh_list);
        // The first page holds 15 works and the footer counts as a row, so 16.
        waitFor(() -> works.getAdapter() != null && works.getAdapter().getCount() == 15 + 1);
        AbsListView.OnScrollListener scroll = shadowOf(works).getOnScrollListener();
        // onScroll with first visible 10 and 6 visible reaches the total of 16, so the last row,
        // the footer, is in view.
        scroll.onScroll(works, 10, 6, 16);
        // Coming to rest while the footer is in view is what asks for the next page.
        scroll.onScrollStateChanged(works, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        return activity;
    }

    private File image(int width, int height) throws Exception {
        // The name is built from the size, and newFile throws if that file already exists, so each
        // size can be made once per test.
        File file = folder.newFile(width + "x" + height + ".png");
        // A blank RGB image of the given size; the upload page gets nothing from it but its
        // dimensions.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The user taps "add" and picks the file in the gallery. */
    private static void pick(MainActivity activity, File file) {
        // Idling first lets the previous pick settle before the add button is tapped.
        shadowOf(activity.getMainLooper()).idle();
        AppRunner.tap(activity.findViewById(R.id.add_pano_button));
        // Takes the start-for-result the tap made, which must be a gallery GET_CONTENT request.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Answers that same intent with a file URI, as if the user had picked the file.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Idling lets the activity handle the result before the caller asserts.
        shadowOf(activity.getMainLooper()).idle();
    }
}
