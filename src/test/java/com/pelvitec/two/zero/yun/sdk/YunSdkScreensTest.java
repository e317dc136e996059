/*
 * Runs the upload SDK's image-upload, video-upload and panorama fragments inside a bare Activity
 * and plays a user through them. The user picks files through a faked gallery result, types a
 * title, taps upload and reads the dialog message. Logged-in tests add a member and log in through
 * the base class, then search the server's legacy store for the product or video made under that
 * member id. Files live in a TemporaryFolder: PNGs written with ImageIO at a chosen size, or
 * 4096-byte dummy videos whose width and height are registered with Robolectric's metadata shadow.
 * The panorama test fetches the real page URL from the server and checks the share intent.
 */
package com.pelvitec.two.zero.yun.sdk;

import com.pelvitec.two.zero.yun.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvitec.two.zero.yun.legacy.LegacyTestBase;
import com.pelvitec.two.zero.yun.sdk.fragment.YunImageUploadFragment;
import com.pelvitec.two.zero.yun.sdk.fragment.YunPanoFragment;
import com.pelvitec.two.zero.yun.sdk.fragment.YunVideoUploadFragment;
import com.pelvitec.two.zero.yun.sdk.view.YunPanoWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import yunserver.BrowseRoutes;
import yunserver.Store;

/** The upload SDK's screens (image upload, video upload, panorama) as a host activity shows them, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class YunSdkScreensTest extends LegacyTestBase {

    /**
     * A per-test temporary folder where the image and video files are created. JUnit deletes it
     * after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPanoramasAreUploadedAsANewWork() throws Exception {
        int id = addMember("13800000031", "secret31", "Sdk uploader").id;
        logIn("13800000031", "secret31");
        Activity activity = host(new YunImageUploadFragment());
        type(activity, R.id.seven_two_zero_yun_title_edit_Text, "Lake view");
        ListView panos = activity.findViewById(R.id.seven_two_zero_yun_pano_list_view);

        // A 300 by 300 image is square, so the list stays hidden. A 400 by 200 image is then
        // accepted and listed with its size shown as 400*200.
        pick(activity, R.id.seven_two_zero_yun_add_pano_button, image(300, 300));   // no panorama: not taken
        assertEquals(View.GONE, panos.getVisibility());
        pick(activity, R.id.seven_two_zero_yun_add_pano_button, image(400, 200));
        assertEquals(View.VISIBLE, panos.getVisibility());
        // populateItems makes the ListView build its child views, so getChildAt(0) returns the
        // first row instead of null.
        shadowOf(panos).populateItems();
        assertEquals("400*200", text(panos.getChildAt(0), R.id.seven_two_zero_yun_pano_length_text));

        TextView upload = activity.findViewById(R.id.seven_two_zero_yun_upload_text);
        AppRunner.tap(upload);
        // The upload answers asynchronously, so the test blocks in waitFor until the success
        // message is the text of a showing dialog.
        waitFor(() -> dialogText().equals(activity.getString(R.string.seven_two_zero_yun_sdk_upload_success)));
        // The product is found by member id rather than by name, so works of other members in the
        // store cannot match.
        JsonObject work = server.store.legacy.products.values().stream()
                .filter(p -> p.get("memberId").getAsInt() == id).findFirst().orElseThrow();
        assertEquals("Lake view", work.get("name").getAsString());
        assertEquals(1, work.getAsJsonArray("scenes").size());
        // After a successful upload the add-panorama layout is back and the upload text reads
        // release again, ready for a new work.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seven_two_zero_yun_add_pano_layout).getVisibility());
        assertEquals(activity.getString(R.string.seven_two_zero_yun_sdk_release), upload.getText().toString());
    }

    @Test
    public void aRefusedUploadKeepsThePanoramasForAnotherTry() throws Exception {
        // With no login the server refuses the upload.
        Activity activity = host(new YunImageUploadFragment());   // nobody logged in
        type(activity, R.id.seven_two_zero_yun_title_edit_Text, "Lake view");
        pick(activity, R.id.seven_two_zero_yun_add_pano_button, image(400, 200));
        TextView upload = activity.findViewById(R.id.seven_two_zero_yun_upload_text);
        AppRunner.tap(upload);
        // Right after the tap the button reads pause while the request runs. Once it is refused,
        // the button returns to release in white, a dialog is shown, the picked panorama stays in
        // the list and the store holds no product.
        assertEquals(activity.getString(R.string.seven_two_zero_yun_sdk_pause), upload.getText().toString());
        waitFor(() -> upload.getText().toString().equals(activity.getString(R.string.seven_two_zero_yun_sdk_release)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Color.WHITE, upload.getCurrentTextColor());
        assertEquals(1, ((ListView) activity.findViewById(R.id.seven_two_zero_yun_pano_list_view)).getAdapter().getCount());
        assertTrue(server.store.legacy.products.isEmpty());
    }

    @Test
    public void aPanoramicVideoIsUploadedWithItsThumbnail() throws Exception {
        int id = addMember("13800000032", "secret32", "Sdk filmer").id;
        logIn("13800000032", "secret32");
        Activity activity = host(new YunVideoUploadFragment());

        // The thumbnail is picked and uploaded before the video. The test waits for its success
        // dialog so that upload has finished before the next pick.
        pick(activity, R.id.seven_two_zero_yun_upload_thumb_button, image(320, 160));
        waitFor(() -> dialogText().equals(activity.getString(R.string.seven_two_zero_yun_sdk_upload_thumb_success)));
        // 3840 by 1920 is exactly two to one and the name ends in .mp4, so the video is accepted.
        pick(activity, R.id.seven_two_zero_yun_add_pano_button, video("harbour.mp4", 3840, 1920));
        type(activity, R.id.seven_two_zero_yun_title_edit_Text, "Harbour at dusk");
        AppRunner.tap(activity.findViewById(R.id.seven_two_zero_yun_upload_text));

        waitFor(() -> dialogText().equals(activity.getString(R.string.seven_two_zero_yun_sdk_upload_video_success)));
        JsonObject video = server.store.legacy.videos.stream()
                .filter(v -> v.get("memberId").getAsInt() == id).findFirst().orElseThrow();
        assertEquals("Harbour at dusk", video.get("name").getAsString());
        // The stored thumbnail path sits under video/thumb/ and starts with the member id and a
        // dash, for example video/thumb/42- for member 42.
        assertTrue(video.get("mobile_thumb").getAsString().startsWith("video/thumb/" + id + "-"));
        // After the upload the add button offers to add a video again.
        assertEquals(activity.getString(R.string.seven_two_zero_yun_sdk_add_video),
                ((TextView) activity.findViewById(R.id.seven_two_zero_yun_add_pano_button)).getText().toString());
    }

    @Test
    public void aVideoNotTwiceAsWideAsHighOrNotMp4IsRefused() throws Exception {
        Activity activity = host(new YunVideoUploadFragment());
        // 1920 by 1080 is not two to one, so it is refused for its aspect ratio. 3840 by 1920
        // named .mov passes the ratio check but is refused as not MP4. Neither pick shows a video
        // name.
        pick(activity, R.id.seven_two_zero_yun_add_pano_button, video("wide.mp4", 1920, 1080));
        assertEquals(activity.getString(R.string.seven_two_zero_yun_sdk_video_aspect_ratio_error), dialogText());
        pick(activity, R.id.seven_two_zero_yun_add_pano_button, video("clip.mov", 3840, 1920));
        assertEquals(activity.getString(R.string.seven_two_zero_yun_sdk_video_is_not_mp4), dialogText());
        assertEquals(View.GONE, activity.findViewById(R.id.seven_two_zero_yun_video_name_text).getVisibility());
    }

    @Test
    public void aVideoWithoutAFrameSizeIsRefused() throws Exception {
        Activity activity = host(new YunVideoUploadFragment());
        // No metadata is registered for this file, so it has no frame width or height and is
        // refused with the same aspect-ratio message.
        File video = folder.newFile("no-track.mp4");
        Files.write(video.toPath(), new byte[4096]);
        pick(activity, R.id.seven_two_zero_yun_add_pano_button, video);
        assertEquals(activity.getString(R.string.seven_two_zero_yun_sdk_video_aspect_ratio_error), dialogText());
        assertEquals(View.GONE, activity.findViewById(R.id.seven_two_zero_yun_video_name_text).getVisibility());
    }

    @Test
    public void aThumbnailIsRefusedWithoutALogin() throws Exception {
        Activity activity = host(new YunVideoUploadFragment());
        // Without a login the thumbnail upload fails with the request-failure message, and the
        // thumbnail button stays visible for another try.
        pick(activity, R.id.seven_two_zero_yun_upload_thumb_button, image(320, 160));
        waitFor(() -> dialogText().equals(activity.getString(R.string.seven_two_zero_yun_sdk_request_failure)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seven_two_zero_yun_upload_thumb_button).getVisibility());
    }

    @Test
    public void aPanoramaOpensAtItsSceneAndSharesItsPage() throws Exception {
        Store.Account author = addMember("13800000033", "secret33", "Sdk author");
        // A panorama work is published through the browse routes, so the fragment has a real pid
        // the server can serve.
        JsonObject work = BrowseRoutes.of(server).publishWork(author, BrowseRoutes.PANO, "Old lighthouse", "", 0);
        String pid = work.get("pid").getAsString();
        // Scene 7 is passed, so the loaded URL ends in ?scene_id=7. The second fragment, made
        // without a scene, loads the bare web/t/ path.
        Activity activity = host(YunPanoFragment.newInstance(pid, 7, "Old lighthouse"));

        assertEquals("Old lighthouse", text(activity.getWindow().getDecorView(), R.id.seven_two_zero_yun_title_text));
        YunPanoWebView web = activity.findViewById(R.id.seven_two_zero_yun_pano_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(base + "web/t/" + pid + "?scene_id=7", url);
        // Fetches the URL from the server itself to show the page exists and contains the work's
        // title.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Old lighthouse"));
        }

        // Sharing starts a chooser, and its wrapped EXTRA_INTENT carries the same page URL as
        // EXTRA_TEXT.
        AppRunner.tap(activity.findViewById(R.id.seven_two_zero_yun_share_text));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));

        Activity second = host(YunPanoFragment.newInstance(pid, "Old lighthouse"));   // no scene: its first
        assertEquals(base + "web/t/" + pid,
                shadowOf((YunPanoWebView) second.findViewById(R.id.seven_two_zero_yun_pano_web_view)).getLastLoadedUrl());
    }

    /** A host activity showing the fragment, as an app embedding the SDK does. */
    private static Activity host(Fragment fragment) {
        // Builds a plain Activity with Robolectric and adds the fragment to its content view
        // synchronously with commitNow. It then idles the main looper so posted view work has run
        // before the test reads views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the message text of the latest dialog, or an empty string when none is showing. A
     * waitFor comparing against a message therefore stays false until that message appears.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        return ((TextView) dialog.findViewById(R.id.seven_two_zero_yun_message_text)).getText().toString();
    }

    private File image(int width, int height) throws Exception {
        // Writes an all-black RGB PNG of the given size. The nanoTime suffix keeps file names
        // distinct, since TemporaryFolder.newFile throws when the file already exists.
        File file = folder.newFile(width + "x" + height + "-" + System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** A video file whose metadata gives this frame size. */
    private File video(String name, int width, int height) throws Exception {
        // The content is 4096 zero bytes, so only the registered metadata, keyed by the file's
        // path, gives the video a frame size.
        File file = folder.newFile(name);
        Files.write(file.toPath(), new byte[4096]);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        return file;
    }

    /** The user taps the button and picks the file in the gallery. */
    private static void pick(Activity activity, int button, File file) {
        // Idles first so earlier work is done before the tap. The tap must start a GET_CONTENT
        // intent for a result. The test answers it with RESULT_OK and the file's URI, as a gallery
        // would, then idles so the fragment handles the result.
        shadowOf(activity.getMainLooper()).idle();
        AppRunner.tap(activity.findViewById(button));
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(activity.getMainLooper()).idle();
    }
}
