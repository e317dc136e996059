/*
 * Each test runs an upload page inside a Host activity against the server from AppRunner, then
 * checks the server's products, upload files, tasks and log. setUp puts the phone on Wi-Fi. logIn
 * then creates and saves a fresh account, and open shows a page and waits until it has loaded that
 * account's storage. pick feeds files through the gallery intent, and tapping upload_text starts
 * the upload. Calls must come in that order: logIn before open, because open compares against the
 * account, and open before pick. The captcha tests count the server's "captcha: " log lines to
 * tell a newly drawn picture from an earlier one and to read its code.
 */
package com.pelvitec.two.zero.yun.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.roam.RoamHost;
import com.pelvitec.two.zero.yun.bean.LoginResult;
import com.pelvitec.two.zero.yun.basiclib.otto.TakePhotoSuccessBusEvent;
import com.pelvitec.two.zero.yun.basiclib.util.AppBus;
import com.pelvitec.two.zero.yun.page.photo.bean.CameraBean;
import com.pelvitec.two.zero.yun.page.photo.event.CameraPhotoDelBusEvent;
import com.pelvitec.two.zero.yun.page.upload.UploadFragment;
import com.pelvitec.two.zero.yun.page.upload.UploadVideoFragment;
import com.pelvitec.two.zero.yun.util.UserUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import me.yokeyword.fragmentation.SupportFragment;
import yunserver.ManageRoutes;
import yunserver.Store;
import yunserver.UploadRoutes;
import yunserver.YunServer;

/** The upload pages as a user runs them against the replacement server: panoramas as a new work, a video, and the checks before an upload. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {

    /**
     * Gives the tests an activity class of their own to build; pages are loaded into its
     * CONTAINER.
     */
    public static class Host extends RoamHost {
    }

    /**
     * Holds the picked pictures and videos; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set in setUp from AppRunner.server(); logIn and the checks read its store, routes and log.
     */
    private YunServer server;
    /**
     * The account made by the latest logIn; myWorks, noTaskAsked, key and the storage checks all
     * use its id and storage.
     */
    private Store.Account account;
    /**
     * Kept so a test can drop the active network after setUp.
     */
    private ConnectivityManager connectivity;

    @Before
    public void setUp() {
        server = AppRunner.server();
        Context context = RuntimeEnvironment.getApplication();
        // Granted so the page may read the picked files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The phone is on Wi-Fi.
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Wi-Fi is attached to whatever network is active, so the page sees a Wi-Fi connection
        // when it checks.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // The upload guide was seen before.
        Hawk.put("key_upload_guide_tip", true);
    }

    @Test
    public void picturesArePublishedAsANewWorkWithTheirScenes() throws Exception {
        // Must come before open, which waits for this account's storage.
        logIn("13800000000");
        Host host = open(new UploadFragment());
        ((EditText) host.findViewById(R.id.product_name_et)).setText("Harbour walk");
        // Both pictures are 2:1; aPictureThatIsNoPanoramaGetsTheNormDialog shows that a 1:1
        // picture is refused instead.
        File pier = image("pier", 400, 200);
        File tower = image("tower", 800, 400);
        pick(host, pier);
        pick(host, tower);
        assertEquals(View.VISIBLE, host.findViewById(R.id.pano_list_view).getVisibility());

        AppRunner.tap(host.findViewById(R.id.upload_text));
        await(() -> host.findViewById(R.id.upload_success_layout).getVisibility() == View.VISIBLE);

        // Only products whose memberId is this account's count.
        List<JsonObject> works = myWorks();
        assertEquals(1, works.size());
        JsonObject work = works.get(0);
        assertEquals("Harbour walk", work.get("name").getAsString());
        JsonArray scenes = work.getAsJsonArray("scenes");
        assertEquals(2, scenes.size());
        // Each scene shows the picture that was sent for it.
        UploadRoutes.Data uploads = UploadRoutes.of(server);
        // The stored bytes equal the file's bytes, so the picture reached the server unchanged.
        assertArrayEquals(Files.readAllBytes(pier.toPath()), uploads.files.get(key(scenes, 0)));
        assertArrayEquals(Files.readAllBytes(tower.toPath()), uploads.files.get(key(scenes, 1)));
    }

    @Test
    public void aCameraPhotoDeletedFromTheAlbumIsNotPublished() throws Exception {
        logIn("13800000000");
        Host host = open(new UploadFragment());
        ((EditText) host.findViewById(R.id.product_name_et)).setText("Harbour walk");
        File pier = image("pier", 400, 200);
        pick(host, pier);
        File shot = image("shot", 800, 400);
        // A camera shot joins the list through the bus; idling lets the page handle the event
        // before the delete below.
        AppBus.INSTANCE.post(new TakePhotoSuccessBusEvent(shot.getPath(), "Shot"));
        AppRunner.idle(100);
        // Same name and path as the shot, so this delete removes it and only the pier picture
        // stays.
        AppBus.INSTANCE.post(new CameraPhotoDelBusEvent(new CameraBean("Shot", shot.getPath(), "", 0L)));
        AppRunner.idle(100);

        AppRunner.tap(host.findViewById(R.id.upload_text));
        await(() -> host.findViewById(R.id.upload_success_layout).getVisibility() == View.VISIBLE);
        JsonArray scenes = myWorks().get(0).getAsJsonArray("scenes");
        assertEquals(1, scenes.size());
        assertArrayEquals(Files.readAllBytes(pier.toPath()), UploadRoutes.of(server).files.get(key(scenes, 0)));
    }

    @Test
    @Config(shadows = ShadowGifInfoHandle.class)
    public void pastTheDaysCreationsTheWorkIsCreatedOnlyWithTheRightCaptcha() throws Exception {
        logIn("13800000000");
        // Marks the allowed number of captcha-free creations as used today, so the next creation
        // asks for a captcha.
        UploadRoutes.of(server).createdToday(account.id, UploadRoutes.CREATES_WITHOUT_CAPTCHA);

        // A wrong code: the creation is refused and the upload ends as failed.
        Host host = uploadUntilTheCaptchaIsAsked("One too many");
        // Appending "9" to the right code makes it wrong.
        type(host, lastCaptcha() + "9");
        await(() -> host.findViewById(R.id.upload_failure_layout).getVisibility() == View.VISIBLE);
        assertTrue(myWorks().isEmpty());

        // The right code: the work is created.
        Host again = uploadUntilTheCaptchaIsAsked("Harbour at night");
        type(again, lastCaptcha());
        await(() -> again.findViewById(R.id.upload_success_layout).getVisibility() == View.VISIBLE);
        assertEquals(1, myWorks().size());
        assertEquals("Harbour at night", myWorks().get(0).get("name").getAsString());
    }

    /** Opens the page and uploads a picture as a new work until the captcha dialog shows the server's picture. */
    private Host uploadUntilTheCaptchaIsAsked(String name) throws Exception {
        Host host = open(new UploadFragment());
        ((EditText) host.findViewById(R.id.product_name_et)).setText(name);
        pick(host, image(name.replace(' ', '_'), 400, 200));
        // Counted before the tap so awaitCaptcha waits for a picture drawn for this upload, not
        // one left from the first attempt.
        int drawn = captchasDrawn();
        AppRunner.tap(host.findViewById(R.id.upload_text));
        awaitCaptcha(drawn);
        // The creation request was sent before the captcha showed.
        assertTrue(server.log().contains("POST platform/member/my/product"));
        return host;
    }

    /** Waits for the captcha dialog showing the server's next picture. */
    private void awaitCaptcha(int drawnBefore) {
        // All four must hold: a new picture logged, a latest dialog, that dialog showing, and its
        // verification image holding a drawable.
        await(() -> captchasDrawn() > drawnBefore && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.verification_image)).getDrawable() != null);
    }

    /** The user types the code under the picture and confirms. */
    private static void type(Host host, String code) {
        // Acts on the most recent dialog, the one awaitCaptcha waited for.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.verification_et)).setText(code);
        AppRunner.tap(dialog.findViewById(R.id.confirm_text));
        AppRunner.idle(100);
    }

    /**
     * Each line starting with "captcha: " is one drawn picture.
     */
    private int captchasDrawn() {
        int n = 0;
        for (String line : server.log()) {
            if (line.startsWith("captcha: ")) {
                n++;
            }
        }
        return n;
    }

    /** The code of the last captcha picture the server drew. */
    private String lastCaptcha() {
        // The last matching line wins; null if none was drawn.
        String code = null;
        for (String line : server.log()) {
            if (line.startsWith("captcha: ")) {
                code = line.substring("captcha: ".length());
            }
        }
        return code;
    }

    private List<JsonObject> myWorks() {
        List<JsonObject> works = new ArrayList<>();
        // The store holds every member's products, hence the memberId filter.
        for (JsonObject product : server.store.legacy.products.values()) {
            if (product.get("memberId").getAsInt() == account.id) {
                works.add(product);
            }
        }
        return works;
    }

    @Test
    public void aVideoIsPublishedAmongTheMembersVideos() throws Exception {
        logIn("13800000000");
        Host host = open(new UploadVideoFragment());
        // Random bytes from a fixed seed give the same content on each run, so the byte-for-byte
        // check below means the file arrived whole.
        byte[] bytes = new byte[50_000];
        new java.util.Random(7).nextBytes(bytes);
        pick(host, video("lake", bytes));
        ((EditText) host.findViewById(R.id.product_name_et)).setText("Lake at dawn");
        AppRunner.tap(host.findViewById(R.id.upload_text));
        await(() -> host.findViewById(R.id.upload_success_layout).getVisibility() == View.VISIBLE);

        List<JsonObject> videos = ManageRoutes.of(server).videos(account.id);
        assertEquals(1, videos.size());
        JsonObject published = videos.get(0);
        assertEquals("Lake at dawn", published.get("name").getAsString());
        // The video is stored under uploads/<account id>/<materialId>.mp4.
        assertArrayEquals(bytes, UploadRoutes.of(server).files.get("uploads/" + account.id + "/"
                + published.get("materialId").getAsInt() + ".mp4"));
    }

    @Test
    @Config(shadows = ShadowGifInfoHandle.class)
    public void pastTheDaysCreationsTheVideoIsPublishedWithTheCaptcha() throws Exception {
        logIn("13800000000");
        // As in the picture test, the account is past its captcha-free creations.
        UploadRoutes.of(server).createdToday(account.id, UploadRoutes.CREATES_WITHOUT_CAPTCHA);
        Host host = open(new UploadVideoFragment());
        pick(host, video("harbour", new byte[50_000]));
        ((EditText) host.findViewById(R.id.product_name_et)).setText("Harbour by night");
        int drawn = captchasDrawn();
        AppRunner.tap(host.findViewById(R.id.upload_text));
        // Waits for a captcha newly drawn after the count taken above.
        awaitCaptcha(drawn);

        type(host, lastCaptcha());
        await(() -> host.findViewById(R.id.upload_success_layout).getVisibility() == View.VISIBLE);
        List<JsonObject> videos = ManageRoutes.of(server).videos(account.id);
        assertEquals(1, videos.size());
        assertEquals("Harbour by night", videos.get(0).get("name").getAsString());
    }

    @Test
    public void aPictureThatIsNoPanoramaGetsTheNormDialog() throws Exception {
        logIn("13800000000");
        Host host = open(new UploadFragment());
        // 300 by 300 is not 2:1, so the page refuses it.
        pick(host, image("square", 300, 300));
        assertOwnBackground(host, "upload_image_norm_error_dialog");
        assertEquals(View.GONE, host.findViewById(R.id.pano_list_view).getVisibility());
    }

    @Test
    public void aVideoThatIsNoMp4GetsTheNormDialog() throws Exception {
        logIn("13800000000");
        Host host = open(new UploadVideoFragment());
        // An empty file named .mov: the name alone is not mp4.
        pick(host, folder.newFile("clip.mov"));
        assertOwnBackground(host, "upload_image_norm_error_dialog");
        assertEquals(View.GONE, host.findViewById(R.id.pano_list_view).getVisibility());
    }

    @Test
    public void aVideoWithoutAFrameSizeGetsTheNormDialog() throws Exception {
        logIn("13800000000");
        Host host = open(new UploadVideoFragment());
        // An mp4 name, but no metadata is registered for it, so the retriever reports no width or
        // height.
        pick(host, folder.newFile("no-track.mp4"));
        assertOwnBackground(host, "upload_image_norm_error_dialog");
        assertEquals(View.GONE, host.findViewById(R.id.pano_list_view).getVisibility());
    }

    @Test
    public void theGuideOpensFromItsLink() throws Exception {
        logIn("13800000000");
        Host host = open(new UploadFragment());
        AppRunner.tap(host.findViewById(R.id.guide_text));
        AppRunner.idle(200);
        assertOwnBackground(host, "upload_guide_dialog");
    }

    /** The dialog by this tag is shown, its page on an opaque background of its own (the dialog's window is clear). */
    private static void assertOwnBackground(Host host, String tag) {
        // The dialog is found by tag in the Host's fragment manager; a missing tag would fail with
        // a NullPointerException here.
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(dialog.getDialog().isShowing());
        // The page view's own background must be opaque.
        assertEquals(android.graphics.PixelFormat.OPAQUE, dialog.requireView().getBackground().getOpacity());
    }

    @Test
    public void aFreeAccountWithoutRoomForThePictureGetsThePurchasePrompt() throws Exception {
        logIn("13800000000");
        File pier = image("full", 400, 200);
        // Leaves one byte less free than the file's size. For example, with levelStorage 1000 and
        // a 300-byte file, usedStorage becomes 701, leaving 299 free. Set before open, so open
        // waits for this changed value.
        account.usedStorage = account.levelStorage - pier.length() + 1;
        Host host = open(new UploadFragment());
        pick(host, pier);
        assertTrue(AppRunner.visibleTexts(host).contains(host.getString(R.string.space_capacity_not_free)));
        assertEquals(View.GONE, host.findViewById(R.id.pano_list_view).getVisibility());
    }

    @Test
    public void aFreeAccountAddsAtMostTenScenes() throws Exception {
        logIn("13800000000");
        Host host = open(new UploadFragment());
        // Ten picks fill the free account's limit.
        for (int i = 0; i < 10; i++) {
            pick(host, image("scene" + i, 40, 20));
        }
        // Ten picked pictures give an adapter item count of 11.
        assertEquals(11, ((RecyclerView) host.findViewById(R.id.pano_list_view)).getAdapter().getItemCount());
        // The eleventh is refused before the gallery opens.
        AppRunner.tap(host.findViewById(R.id.add_local_pano_layout));
        AppRunner.idle(100);
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        assertTrue(AppRunner.visibleTexts(host).contains(host.getString(R.string.create_roam_remaining_add_scene_cout_0)));
    }

    @Test
    public void withoutNetworkTheUploadStopsAtTheNetworkDialog() throws Exception {
        logIn("13800000000");
        Host host = open(new UploadFragment());
        ((EditText) host.findViewById(R.id.product_name_et)).setText("Offline");
        pick(host, image("field", 400, 200));
        // Removes the active network after the pictures are picked.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        AppRunner.tap(host.findViewById(R.id.upload_text));
        AppRunner.idle(200);
        assertTrue(AppRunner.visibleTexts(host).contains(host.getString(R.string.upload_not_network_dialog_message)));
        // No upload task was requested for this account.
        assertTrue(noTaskAsked());
    }

    @Test
    public void anAccountWithoutPhoneIsAskedToBindOneFirst() throws Exception {
        // The saved login and the server account both get an empty mobile.
        logIn("");
        Host host = open(new UploadFragment());
        ((EditText) host.findViewById(R.id.product_name_et)).setText("No phone");
        pick(host, image("gate", 400, 200));

        AppRunner.tap(host.findViewById(R.id.upload_text));
        AppRunner.idle(200);
        assertTrue(AppRunner.visibleTexts(host).contains(host.getString(R.string.upload_no_bound_phone_dialog_message)));
        assertTrue(noTaskAsked());
    }

    /** A fresh account of the server, logged in on the app as after a login (with its phone, or none). */
    private void logIn(String mobile) {
        // The yun.server property is pointed at this server's URL before the login is saved.
        System.setProperty("yun.server", server.url());
        account = server.store.createAccount("secret");
        account.property().addProperty("mobile", mobile);
        LoginResult result = new LoginResult();
        // A token the server's store issued for this account, so the app's requests are made as
        // this account.
        result.getData().setToken(server.store.issueToken(account));
        result.getData().getMember().getProperty().setMobile(mobile);
        // Saves the result as after a login; the callback does nothing and returns null.
        UserUtil.INSTANCE.saveUserGetResult(result, () -> null);
    }

    /** Opens the page; it loads the member's storage on showing. */
    private Host open(SupportFragment page) {
        // A new Host is built for each page, so every call starts from a fresh activity.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.loadRootFragment(Host.CONTAINER, page);
        // The page is ready once the saved storage figures match the account's levelStorage and
        // usedStorage.
        await(() -> UserUtil.INSTANCE.getMySpaceCapacity().getLevelStorage() == account.levelStorage
                && UserUtil.INSTANCE.getMySpaceCapacity().getUsedStorage() == account.usedStorage);
        return host;
    }

    private File image(String name, int width, int height) throws Exception {
        // Named by the caller, so each name may be used only once per test;
        // TemporaryFolder.newFile fails on a file that already exists.
        File file = folder.newFile(name + ".jpg");
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            // Colours the middle row with values that change along x, so the picture is not one
            // flat colour.
            image.setRGB(x, height / 2, 0x3366cc + x);
        }
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** A video file with what the phone's media framework reads from it: a 2:1 panorama of 12 s. */
    private File video(String name, byte[] bytes) throws Exception {
        File video = folder.newFile(name + ".mp4");
        Files.write(video.toPath(), bytes);
        // The metadata is keyed by the file's path, so the shadow retriever returns it only for
        // this file.
        DataSource source = DataSource.toDataSource(video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "960");
        // Duration is in milliseconds: 12000 is 12 s.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        return video;
    }

    /** The user taps "add" and picks the file in the gallery. */
    private static void pick(Host host, File file) {
        // Lets earlier work settle before the tap.
        AppRunner.idle(50);
        AppRunner.tap(host.findViewById(R.id.add_local_pano_layout));
        // The tap must have started a gallery request; its intent is reused to deliver the result.
        Intent gallery = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Answers as the gallery would, with RESULT_OK and the file's Uri.
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Gives the page time to handle the picked file.
        AppRunner.idle(100);
    }

    /** Whether the account has asked the server for no upload task. */
    private boolean noTaskAsked() {
        // Any task whose memberId is this account's means an upload was started.
        for (JsonObject task : UploadRoutes.of(server).tasks.values()) {
            if (task.get("memberId").getAsInt() == account.id) {
                return false;
            }
        }
        return true;
    }

    /** The store key of the picture that the scene's panorama was made from. */
    private String key(JsonArray scenes, int index) {
        // The key is uploads/<account id>/<scene's panoId>_all.jpg.
        return "uploads/" + account.id + "/" + scenes.get(index).getAsJsonObject().get("panoId").getAsString() + "_all.jpg";
    }

    private static void await(BooleanSupplier done) {
        // Waits up to 30 s through AppRunner.await.
        AppRunner.await(done, 30_000);
    }
}
