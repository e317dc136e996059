/*
 * Drives the share and report flows end to end under Robolectric against the replacement server.
 * Each test publishes a work through BrowseRoutes, opens a page the way the Dart side does through
 * FlutterBridgeTest, and then acts as the web page. It calls the page's JavaScript interfaces and
 * answers its evaluateJavascript callbacks by hand. The shadow WebView keeps only the last script
 * and callback, so each answer goes to the most recent call, and AppRunner.idle advances time
 * between steps. Saved pictures are read from the content resolver's insert log, dialogs from the
 * text views of the latest dialog, and reports from the server's data.
 */
package com.pelvitec.two.zero.yun.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.costant.Constants;
import com.pelvitec.two.zero.yun.basiclib.enums.SearchType;
import com.pelvitec.two.zero.yun.page.follow.ProductCardShareFragment;
import com.pelvitec.two.zero.yun.page.follow.ProductPLayerFragment;
import com.pelvitec.two.zero.yun.page.follow.ProductReportFragment;
import com.pelvitec.two.zero.yun.page.follow.ProductVideoShareFragment;
import com.pelvitec.two.zero.yun.page.follow.js.InJavaScriptLocalObj;
import com.pelvitec.two.zero.yun.page.follow.js.JsCallbackFunction;
import com.pelvitec.two.zero.yun.page.main.HomeActivity;
import com.pelvitec.two.zero.yun.page.roam.cardShare.CardShareFragment2;
import com.pelvitec.two.zero.yun.roam.RoamHost;
import com.jalvinor.pack.playerlib.PanoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import yunserver.BrowseRoutes;
import yunserver.RoamRoutes;
import yunserver.Store;
import yunserver.YunServer;

/** Sharing a work as a card or a video, and reporting it, from the Flutter call or the player's share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndReportTest {

    /**
     * Publishes through the server directly, under a new author account, and returns the server's
     * JSON for the work; callers read its pid, and the report test also reads its id.
     */
    private static JsonObject publish(int type, String name) {
        Store.Account author = AppRunner.server().store.createAccount("secret");
        return BrowseRoutes.of(AppRunner.server()).publishWork(author, type, name, "", 0);
    }

    /** Opens the work's card or video share page as the Dart side's share sheet does. */
    private static Fragment openShare(HomeActivity home, String pid, String shareType) {
        // The JSON mirrors what the share sheet sends: the share type picks the card or the video
        // page, and the pano block gives the pid plus the fixed name, cover and author that the
        // page shows.
        String share = "{\"shareType\":\"" + shareType + "\",\"sceneIndex\":0,\"pano\":{\"property\":{\"pid\":\"" + pid
                + "\",\"name\":\"Old town\",\"remark\":\"\",\"thumbUrl\":\"t.jpg\"},\"user\":{\"nickname\":\"Lakeside\",\"avatar\":\"a.jpg\"}}}";
        return FlutterBridgeTest.open(home, "productV1CardAndVideoShare", share);
    }

    /** The animation page loads its scene and tells the app so, as viewAnimator.html does. */
    private static ShadowWebView loadPage(Fragment page) {
        // Fails with a ClassCastException if the interface is missing, because the page is
        // expected to register it under the name "android".
        ShadowWebView web = shadowOf(web(page, R.id.product_player_view));
        JsCallbackFunction android = (JsCallbackFunction) web.getJavascriptInterface("android");
        android.onKrpanoReady();
        // One second is enough for the page to push its scene; the assertion prints the last
        // script so a failure shows what was sent instead.
        AppRunner.idle(1000);
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("loadxml(<krpano><scene name=\"scene_1\">"));
        // The scene's picture comes from the replacement server, which answers it with a picture.
        String xml = web.getLastEvaluatedJavascript();
        // The offset 14 is the length of the opening token, so the URL runs from just after the
        // quote to the next closing "/>" that follows that token; for example, preview url="X"/>
        // gives X.
        String picture = xml.substring(xml.indexOf("<preview url=\"") + 14, xml.indexOf("\"/>", xml.indexOf("<preview url=\"")));
        assertTrue(picture, picture.startsWith(Constants.INSTANCE.URL_CUBE(null)));
        // Fetching the preview over real HTTP shows that the scene picture resolves on the
        // replacement server, not only that the URL is well formed.
        assertEquals("image/jpeg", contentType(picture));
        // Answers the page's first script, as a finished evaluation would, so that the fragment
        // moves on to loading the scene.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        AppRunner.idle(600);
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("loadscene(scene_1)"));
        // Reporting that the image has loaded is the last readiness step; the share buttons are
        // used only after it.
        android.onKrpImageLoaded();
        AppRunner.idle(300);
        return web;
    }

    private static String contentType(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // A status other than 200 comes back as text such as "status 404", so a failed
                // assertion shows the code instead of a null type.
                return connection.getResponseCode() == 200 ? connection.getContentType() : "status " + connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // Wrapped as unchecked so that loadPage and the tests need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    /** A frame of the page's canvas as the data URL it hands over. */
    private static String canvas(int color) {
        // A small 64 by 32 frame filled with one colour is enough to give a valid JPEG; tests
        // change the colour so that successive frames differ.
        Bitmap frame = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        frame.eraseColor(color);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // NO_WRAP keeps the Base64 on one line, as a canvas data URL would be; the tests then wrap
        // the result in quotes because evaluateJavascript hands its callback a JSON-encoded value.
        return "data:image/jpeg;base64," + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            // Zero-width spaces are stripped so that the text matches the string resources it is
            // compared with.
            texts.add(((TextView) view).getText().toString().replace("\u200b", ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static List<String> dialogTexts() {
        // Walks the whole view tree of the newest dialog, so the check finds the text however deep
        // the dialog's layout nests it.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void aCardIsCutFromThePageSavedToTheGalleryAndItsShareReportsWeChatMissing() {
        HomeActivity home = FlutterBridgeTest.launch();
        // Storage permissions are granted up front so that the save path does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String pid = publish(BrowseRoutes.PANO, "Old town").get("pid").getAsString();
        Fragment card = openShare(home, pid, "card");
        assertTrue(String.valueOf(card), card instanceof ProductCardShareFragment);
        ShadowWebView web = loadPage(card);

        AppRunner.tap(card.requireView().findViewById(R.id.download_iv));
        // The page redraws, then hands its canvas over.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        AppRunner.idle(1700);
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("toDataURL"));
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + canvas(Color.BLUE) + "\"");
        AppRunner.idle(1500);
        // The card went into the gallery as a picture.
        List<ShadowContentResolver.InsertStatement> saved = shadowOf(home.getContentResolver()).getInsertStatements();
        // Exactly one insert proves that a single tap saved a single picture, into external images
        // as a JPEG.
        assertEquals(1, saved.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.get(0).getUri());
        assertEquals("image/jpeg", saved.get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));

        // Sharing cuts a fresh frame in the same two steps, redraw and then canvas, before it
        // looks for the target app; in this environment the app is absent, so the not-installed
        // tip shows.
        AppRunner.tap(card.requireView().findViewById(R.id.wechat_item));
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        AppRunner.idle(1700);
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + canvas(Color.RED) + "\"");
        AppRunner.idle(1500);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(home.getString(R.string.share_uninstall_wechat)));
        // Lets the tip's delayed work run out inside this test.
        AppRunner.idle(2500);
    }

    @Test
    public void aTourSceneCardIsCutFromItsPanoramaAndSavedToTheGallery() {
        HomeActivity home = FlutterBridgeTest.launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String tid = publish(BrowseRoutes.TOUR, "Harbour tour").get("pid").getAsString();
        // A tour card gets its own share page: the tour JSON gives a single cube scene with a
        // view, and sceneId picks that scene.
        Fragment card = FlutterBridgeTest.open(home, "androidCardShareV2", "{\"tourData\":{\"tid\":\"" + tid
                + "\",\"name\":\"Harbour tour\",\"scenes\":[{\"id\":1,\"type\":1,\"name\":\"Quay\",\"path\":\"p/1\",\"cdnDomain\":1,"
                + "\"view\":{\"hlookat\":0,\"fov\":95}}]},\"sceneId\":\"1\",\"author\":\"{}\"}");
        assertTrue(String.valueOf(card), card instanceof CardShareFragment2);
        PanoView pano = card.requireView().findViewById(R.id.webPano);
        ShadowWebView web = shadowOf((WebView) pano.getView());
        ((com.jalvinor.pack.playerlib.js.JsCallbackFunction) web.getJavascriptInterface(PanoView.JS_CALLBACK_NAME)).onPlayerReady();
        AppRunner.idle(300);
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().startsWith("javascript:interfaceObject.loadCubePano({"));

        AppRunner.tap(card.requireView().findViewById(R.id.download_iv));
        AppRunner.idle(1700);
        // Here no redraw answer is needed before the canvas request; the page asks for a JPEG data
        // URL straight away.
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("toDataURL(\"image/jpeg\""));
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + canvas(Color.BLUE) + "\"");
        AppRunner.idle(1500);
        List<ShadowContentResolver.InsertStatement> saved = shadowOf(home.getContentResolver()).getInsertStatements();
        assertEquals(1, saved.size());
        assertEquals("image/jpeg", saved.get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        AppRunner.idle(2500);
    }

    @Test
    public void aVideoShareSavesTheRecordedFramesAndShowsTheFailureWhenEncodingFails() {
        HomeActivity home = FlutterBridgeTest.launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String pid = publish(BrowseRoutes.PANO, "Old town").get("pid").getAsString();
        Fragment video = openShare(home, pid, "video");
        assertTrue(String.valueOf(video), video instanceof ProductVideoShareFragment);
        ShadowWebView web = loadPage(video);

        // Generating a video asks for confirmation first; the second tap confirms in that dialog.
        AppRunner.tap(AppRunner.tapTarget(video.requireView(), home.getString(R.string.product_video_share_generate_video_btn_text)));
        AppRunner.idle(300);
        AppRunner.tap(AppRunner.tapTarget(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.dialog_sure)));
        AppRunner.idle(300);
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("start_record_animation"));
        JsCallbackFunction android = (JsCallbackFunction) web.getJavascriptInterface("android");
        for (int i = 0; i < 3; i++) {
            // Three frames with green at 0, 80 and 160 stand for the recording's output; each is
            // written to disk as it arrives.
            android.onKrpAnimationRecordUpdated(canvas(Color.rgb(0, 80 * i, 0)));
            AppRunner.idle(100);
        }
        File frames = new File(Constants.INSTANCE.VIDEO_SHARE_HOST_IMAGES_PATH(pid));
        // Frames are saved with three-digit names starting at 001, so the third is 003.jpg; the
        // logo file sits beside them.
        assertTrue(new File(frames, "003.jpg").isFile());
        assertTrue(new File(Constants.INSTANCE.VIDEO_SHARE_LOGO_PATH(pid)).isFile());

        // Completion starts the encoding, which fails in this environment, so the error dialog
        // shows, the completion dialog is never added and the frame folder is deleted.
        android.onKrpAnimationRecordComplete();
        AppRunner.idle(1000);
        assertTrue(dialogTexts().toString(),
                dialogTexts().contains(home.getString(R.string.product_video_share_generate_video_error_dialog_title)));
        assertNull(video.getChildFragmentManager().findFragmentByTag("video_generate_complete_dialog"));
        assertFalse(frames.exists());
    }

    @Test
    public void aReportFromTheShareSheetIsRefusedWithoutAReasonAndStoredWithOne() throws Exception {
        JsonObject work = publish(BrowseRoutes.PANO, "Old town");
        String pid = work.get("pid").getAsString();
        BrowseRoutes.Data data = BrowseRoutes.of(AppRunner.server());
        HomeActivity home = FlutterBridgeTest.launch();
        // The player is opened by the Flutter call that previews a work, with the pid as its only
        // argument.
        FlutterBridgeTest.call("productV1Preview", List.of(pid));
        AppRunner.idle(1500);
        ProductPLayerFragment player = (ProductPLayerFragment) home.getTopFragment();
        ShadowWebView page = shadowOf((WebView) player.binding.webView.getView());
        ((InJavaScriptLocalObj) page.getJavascriptInterface("java_obj"))
                .showSource(BrowseScreensTest.fetch(Constants.INSTANCE.getURL_PRODUCT() + pid));
        AppRunner.idle(200);
        AppRunner.tap(player.requireView().findViewById(R.id.topbar_right_share_image));
        AppRunner.idle(100);
        // The page's answer to the share tap, after which the share sheet dialog is added under
        // its tag.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("0");
        AppRunner.idle(500);
        DialogFragment sheet = (DialogFragment) player.getChildFragmentManager().findFragmentByTag("share_product_dialog");
        AppRunner.tap(sheet.requireView().findViewById(R.id.report_item));
        AppRunner.idle(1500);
        ProductReportFragment report = (ProductReportFragment) home.getTopFragment();

        // Without a reason the page keeps its submit button off: there is nothing a user can tap.
        View submit = report.requireView().findViewById(R.id.topbar_right_complete_text);
        assertFalse(submit.isEnabled());
        // Nothing reaches the server while no reason is chosen.
        assertEquals(0, data.reports.size());
        AppRunner.idle(2500);

        ViewGroup tags = report.requireView().findViewById(R.id.tags_layout);
        // The page draws one check box for each reason the server offers.
        assertEquals(data.reportReasons.size(), tags.getChildCount());
        AppRunner.tap(tags.getChildAt(0));
        // Tapping a tag checks it, which is what turns the submit button on.
        assertTrue(((CheckBox) tags.getChildAt(0)).isChecked());
        // Signed out, the page asks for a phone number to reach the reporter.
        EditText phone = report.requireView().findViewById(R.id.contact_information_edit);
        AppRunner.tap(phone);
        // A phone number is required while signed out; the tap on the field comes first so that it
        // holds focus when the text goes in.
        phone.setText("13800000000");
        AppRunner.tap(submit);
        AppRunner.idle(500);
        assertEquals(1, data.reports.size());
        // The report names the work by its id, not by its pid, together with the chosen reason and
        // the typed number.
        assertEquals(work.get("id").getAsString(), data.reports.get(0).get("dataId").getAsString());
        assertEquals(data.reportReasons.get(0).get("id").getAsString(), data.reports.get(0).get("reasonId").getAsString());
        assertEquals("13800000000", data.reports.get(0).get("mobile").getAsString());
        assertTrue(dialogTexts().contains(home.getString(R.string.product_report_submit_success)));
        AppRunner.idle(2500);
    }

    /** Taps Copy link on the share sheet shown now; returns what the clipboard then holds. */
    private static String copyLink(Activity activity) {
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.link_item));
        // Reads the clipboard of the activity's context, where the sheet wrote the link.
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    private static WebView web(Fragment page, int id) {
        View web = page.requireView().findViewById(id);
        // Some pages use a wrapper WebView whose getView returns the platform view, which is
        // unwrapped here so that shadowOf can reach it.
        return web instanceof com.tencent.smtt.sdk.WebView ? (WebView) ((com.tencent.smtt.sdk.WebView) web).getView() : (WebView) web;
    }

    /** The player's page has loaded; the player offers Share a few seconds later, and it is tapped. */
    private static WebView tapShareOnceLoaded(Fragment player) {
        WebView page = web(player, R.id.web_view);
        // Robolectric does not load pages, so the client is told by hand that the last loaded URL
        // has finished.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        View share = player.requireView().findViewById(R.id.topbar_right_share_image);
        // Share appears only after a delay, so this waits up to 8 seconds for it to be shown
        // before tapping.
        AppRunner.await(share::isShown, 8000);
        AppRunner.tap(share);
        return page;
    }

    @Test
    public void theShareSheetsOfATourA3dModelAndATourPreviewCopyTheWorksLink() {
        YunServer server = AppRunner.server();
        Store.Account owner = RoamHost.signedIn(server);
        // The tour has no share settings of its own: the server sends its name, remark and cover as them.
        String tour = RoamRoutes.of(server).putTour(owner, JsonParser.parseString(
                "{name:'Harbour tour',remark:'Quay'}").getAsJsonObject())
                .get("tid").getAsString();
        // A tour's link is the host followed by "vr/" and the tour id.
        String tourLink = Constants.INSTANCE.getURL_HOST() + "vr/" + tour;
        String model = publish(BrowseRoutes.MODEL, "Chair").get("pid").getAsString();
        HomeActivity home = FlutterBridgeTest.launch();

        // The tour preview takes three arguments and reads the tour's id and name from the third.
        Fragment player = FlutterBridgeTest.open(home, "tourPreview", List.of("", "", "{\"tid\":\"" + tour + "\",\"name\":\"Harbour tour\"}"));
        // The page answers with the scene shown.
        shadowOf(tapShareOnceLoaded(player)).getLastEvaluatedJavascriptCallback().onReceiveValue("1");
        AppRunner.idle(300);
        assertEquals(tourLink, copyLink(home));

        // The same helper serves the model player; its link is the 3D model URL followed by the
        // model's pid, and no page answer is needed.
        player = FlutterBridgeTest.open(home, "threeDModelPreview", List.of("", "{\"tid\":\"" + model + "\"}"));
        tapShareOnceLoaded(player);
        AppRunner.idle(300);
        assertEquals(Constants.INSTANCE.getURL_3D_MODEL() + model, copyLink(home));

        // Type 5 with the tour id opens the tour through the liked-message preview; its share
        // button asks the page for the scene before the sheet opens.
        Fragment preview = FlutterBridgeTest.open(home, "messageLikeTapProduct", List.of("{\"type\":5,\"dataId\":\"" + tour + "\",\"name\":\"Harbour tour\"}"));
        AppRunner.tap(preview.requireView().findViewById(R.id.imgShare));
        shadowOf(web(preview, R.id.webPreview)).getLastEvaluatedJavascriptCallback().onReceiveValue("1");
        AppRunner.idle(300);
        assertEquals(tourLink, copyLink(home));
        // The "link copied" tip closes itself 2 s later, from a thread of its own: let it, within this test.
        AppRunner.idle(2500);
    }

    @Test
    public void theVideoShareSheetOpenedAfterTheCardPageIsOpaque() {
        HomeActivity home = FlutterBridgeTest.launch();
        // The card share page is opened first, so that the video sheet is checked after another
        // share page has been shown.
        openShare(home, publish(BrowseRoutes.PANO, "Old town").get("pid").getAsString(), "card");
        Store.Account author = AppRunner.server().store.createAccount("secret");
        String vid = BrowseRoutes.of(AppRunner.server()).publishVideo(author, "Harbour at dawn", "sea", 0).get("vid").getAsString();
        Fragment player = FlutterBridgeTest.open(home, "searchPageTapProduct",
                List.of("{\"dataId\":\"" + vid + "\"}", String.valueOf(SearchType.Video.getType())));
        AppRunner.tap(player.requireView().findViewById(R.id.topbar_right_share_image));
        AppRunner.idle(500);
        DialogFragment sheet = (DialogFragment) player.getChildFragmentManager().findFragmentByTag("share_video_dialog");
        // An alpha of 255 means the sheet's background is fully opaque.
        assertEquals(255, sheet.requireView().getBackground().getAlpha());
    }
}
