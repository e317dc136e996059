/*
 * Robolectric tests that start the whole app through MainActivity and then play the Flutter side.
 * Each call goes through the cached engine's DartExecutor.invokeFromDart on one of three method
 * channels, and the test reads the app's answer or the messages the app sends back to Dart. launch
 * has to run before any call, because it starts the app, idles and takes the executor from the
 * engine cached as "main-EngineID". Answers can come after the call returns, so answer keeps the
 * app running until the call is answered. Platform results such as activity results, permission
 * grants, media metadata and the payment response are fed in through Robolectric shadows or direct
 * calls.
 */
package com.pelvitec.two.zero.yun.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.costant.Constants;
import com.pelvitec.two.zero.yun.page.flutter.MainFlutterFragment;
import com.pelvitec.two.zero.yun.page.flutter.sever.ScreenRecordService;
import com.pelvitec.two.zero.yun.page.flutter.util.TeamUtil;
import com.pelvitec.two.zero.yun.page.main.HomeActivity;
import com.pelvitec.two.zero.yun.page.main.MainActivity;
import com.pelvitec.two.zero.yun.page.main.MainFragment;
import com.pelvitec.two.zero.yun.page.market.OrderConfirmFragment;
import com.pelvitec.two.zero.yun.page.photo.view.SelectCaremaBottomSheetDialog;
import com.pelvitec.two.zero.yun.page.roam.HotspotPreviewFragment;
import com.pelvitec.two.zero.yun.page.upload.UploadImageNormErrorDialogFragment;
import com.pelvitec.two.zero.yun.util.UserUtil;
import com.pelvitec.two.zero.yun.wxapi.WXPayEntryActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;
import com.talbemex.grallerylib.activity.GralleryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import yunserver.LibraryRoutes;
import yunserver.Store;
import yunserver.YunServer;

/** The Flutter side's calls into the app's services: purchase, account, recording, permissions, the GET proxy and the media pickers. */
@RunWith(RobolectricTestRunner.class)
public class FlutterServicesTest {
    /**
     * Channel for routing, purchase, account and recording calls; SERVICE carries networkRequest,
     * and MEDIA the photo, video and audio calls.
     */
    private static final String ROUTER = "720yun.flutter.io/nativeRouter";
    private static final String SERVICE = "720yun.flutter.io/nativeService";
    private static final String MEDIA = "720yun.flutter.io/photoWithMedia";
    /**
     * Package JSON given as the first argument of every purchase call; its cashRealPrice of 398 is
     * the price the order page shows when no other price argument is given.
     */
    private static final String PACKAGE = "{\"id\":7,\"name\":\"Pro\",\"cashRealPrice\":\"398\",\"needHandle\":0,\"billUnits\":[]}";

    /**
     * Set by launch and used by every helper that looks at the app's fragments or activity
     * results.
     */
    private HomeActivity home;
    private DartExecutor dart;

    /** Each test's app is closed, so the pages of one test don't answer the next test's login events. */
    @After
    public void closeTheApp() {
        AppRunner.closeAll();
    }

    private void launch() {
        AppRunner.server();
        // The key_privacy_polycy flag is stored as true in Hawk so it is in place before
        // MainActivity starts.
        Hawk.put("key_privacy_polycy", true);
        // The cast means the test expects the launch started from MainActivity to end on
        // HomeActivity.
        home = (HomeActivity) AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppRunner.idle(3000);
        // If no engine is cached under this id after the 3 s idle, get returns null and the test
        // fails here.
        dart = FlutterEngineCache.getInstance().get("main-EngineID").getDartExecutor();
    }

    private MainFlutterFragment flutterPage() {
        // Searches the activity's fragments for MainFragment and returns the Flutter fragment it
        // holds under the tag fragment_main_flutter; throws AssertionError when no MainFragment is
        // attached.
        for (Fragment main : home.getSupportFragmentManager().getFragments()) {
            if (main instanceof MainFragment) {
                return (MainFlutterFragment) main.getChildFragmentManager().findFragmentByTag("fragment_main_flutter");
            }
        }
        throw new AssertionError("no main page");
    }

    private DartExecutor.CallFromDart call(String channel, String method, Object arguments) {
        DartExecutor.CallFromDart call = dart.invokeFromDart(channel, method, arguments);
        // 300 ms of idle after sending lets quick answers and UI changes land before the test
        // looks; slower answers are waited for through answer.
        AppRunner.idle(300);
        return call;
    }

    /** Lets the app run until the call is answered, for at most 10 s. */
    private static Object answer(DartExecutor.CallFromDart call) {
        await(call::isAnswered);
        return call.getResult();
    }

    private static void await(BooleanSupplier done) {
        AppRunner.await(done, 10_000);
    }

    /** An account on the server, with a nickname to recognise its profile by. */
    private static Store.Account account(YunServer server) {
        Store.Account account = server.store.createAccount("secret");
        account.property().addProperty("nickname", "Lin");
        return account;
    }

    private String payButton() {
        // The top fragment must be the order confirmation page; the text of its pay button shows
        // the price that page chose.
        Fragment top = (Fragment) home.getTopFragment();
        assertTrue(String.valueOf(top), top instanceof OrderConfirmFragment);
        return ((TextView) top.requireView().findViewById(R.id.btn_pay)).getText().toString();
    }

    @Test
    public void purchaseCallsOpenTheOrderPageAtTheirPriceAndPaymentsAnswerUnpaid() {
        launch();
        // Paying from Flutter: without the payment apps nothing is paid.
        DartExecutor.CallFromDart alipay = call(ROUTER, "alipay", List.of("app_id=1&biz_content={}", "", ""));
        // The answer text is checked for the success 0 part only, as the message that follows it
        // is not fixed here.
        assertTrue(String.valueOf(answer(alipay)), String.valueOf(answer(alipay)).contains("\"success\": 0"));
        DartExecutor.CallFromDart wechat = call(ROUTER, "wechatPay",
                List.of("{\"prepayId\":\"wx1\",\"nonceStr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}", "", ""));
        // The WeChat call stays open after the 300 ms idle: it is answered only when the payment
        // response arrives, here errCode -2, which gives the cancel text.
        assertFalse(wechat.isAnswered());
        weChatAnswers(-2);
        assertEquals("{\"success\": 0, \"message\": \"" + home.getString(R.string.package_list_cancel_pay) + "\"}", answer(wechat));

        call(ROUTER, "purchasePackages", List.of(PACKAGE, "", ""));
        // With no price argument the page uses cashRealPrice, shown as 398.0.
        assertEquals("微信支付 ¥398.0", payButton());
        // Paying needs an account: Flutter is told the user is logged out, so it shows its login.
        String logout = "720yun.flutter.io/ToFlutterLogOutSuccess";
        // No logout message before the tap; tapping pay with no account saved sends exactly one.
        assertTrue(dart.getMessagesToDart(logout).isEmpty());
        AppRunner.tap(((Fragment) home.getTopFragment()).requireView().findViewById(R.id.btn_pay));
        assertEquals(1, dart.getMessagesToDart(logout).size());
        call(ROUTER, "expandStorage", List.of(PACKAGE, "", ""));
        assertEquals("微信支付 ¥398.0", payButton());
        // The third argument carries the price: afterDiscountPrice 80 here, then totalPrice 120
        // and realPrice 60 below, each taking the place of the package's 398 on the pay button.
        call(ROUTER, "upgradePackages", List.of(PACKAGE, "", "{\"afterDiscountPrice\":80}", "3", "{\"memberRightsLevel\":2}"));
        assertEquals("微信支付 ¥80.0", payButton());
        call(ROUTER, "realTimePricePurchasePackages", List.of(PACKAGE, "", "{\"totalPrice\":120}", "3", "{}"));
        assertEquals("微信支付 ¥120.0", payButton());
        call(ROUTER, "expandTeamSeats", List.of(PACKAGE, "", "{\"realPrice\":60}", ""));
        assertEquals("微信支付 ¥60.0", payButton());

        // Once a purchase is through on the server, Flutter tells the app, which reloads its rights and storage.
        YunServer server = AppRunner.server();
        Store.Account account = account(server);
        call(ROUTER, "sendAppToken", List.of(server.store.issueToken(account)));
        // Sending the token makes the app load the account's storage, which starts with no
        // shopping storage.
        await(() -> UserUtil.INSTANCE.getMySpaceCapacity().getShoppingStorage() == 0);
        // 5L << 30 is 5,368,709,120; it is set on the server's account only, so the app can see it
        // only by reloading.
        account.shoppingStorage = 5L << 30;
        // flutterAppPurchaseSuccess is answered with null, and the wait below passes once the app
        // has reloaded and shows the new value.
        assertNull(answer(call(ROUTER, "flutterAppPurchaseSuccess", null)));
        await(() -> UserUtil.INSTANCE.getMySpaceCapacity().getShoppingStorage() == 5L << 30);
    }

    /** What the WeChat app does after a payment: it opens the app's WXPayEntryActivity with its answer. */
    private static void weChatAnswers(int errCode) {
        // Builds the entry activity and calls onResp on it directly with the given errCode, which
        // answers the pending wechatPay call.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
    }

    @Test
    public void theAccountFromFlutterIsKeptAndLogoutIsSentBack() {
        YunServer server = AppRunner.server();
        // The account exists before launch, and the test expects the app to load its "Lin" profile
        // once the token is sent.
        Store.Account account = account(server);
        launch();
        String token = server.store.issueToken(account);

        // sendAppToken is answered with null and keeps the token in UserUtil.
        assertNull(answer(call(ROUTER, "sendAppToken", List.of(token))));
        assertEquals(token, UserUtil.INSTANCE.getToken());
        // The login loads the profile from the server.
        await(() -> "Lin".equals(UserUtil.INSTANCE.getUser().getData().getMember().getProperty().getNickname()));

        // These calls are not awaited: each stores its value during the 300 ms idle in call,
        // before the assertion that follows.
        call(ROUTER, "sendDy3dToken", List.of("dy3d-token"));
        assertEquals("dy3d-token", UserUtil.INSTANCE.getDy3dToken());
        call(ROUTER, "sendIsTeamApiToNative", List.of(1));
        assertTrue(TeamUtil.INSTANCE.isTeamApi());
        call(ROUTER, "sendCurrentTeamInfoToNative", List.of("{\"ownerUid\":\"u900\"}"));
        assertEquals("u900", TeamUtil.INSTANCE.getTeamUid());
        call(ROUTER, "isShowSplashAd", List.of("false"));
        // The string "false" turns off the user's splash ad flag.
        assertFalse(UserUtil.INSTANCE.getUser().isShowAdAplash());
        // Only the nickname is sent, and it takes the place of the one loaded from the server.
        call(ROUTER, "updateAccountInfoSuccess", List.of("{\"property\":{\"nickname\":\"Lin Wei\"}}"));
        assertEquals("Lin Wei", UserUtil.INSTANCE.getUser().getData().getMember().getProperty().getNickname());
        // WeChat sign-in is not available: Flutter gets no profile.
        DartExecutor.CallFromDart wechat = call(ROUTER, "wechatLogin", null);
        assertTrue(wechat.isAnswered());
        assertNull(wechat.getResult());

        String logoutChannel = "720yun.flutter.io/ToFlutterLogOutSuccess";
        assertTrue(dart.getMessagesToDart(logoutChannel).isEmpty());
        // Logout sends one message on the logout channel and leaves the app logged out.
        call(ROUTER, "logout", null);
        assertEquals(1, dart.getMessagesToDart(logoutChannel).size());
        assertFalse(UserUtil.INSTANCE.isLogin());
    }

    @Test
    public void networkRequestAnswersTheServersBodyOrCodeOne() {
        YunServer server = AppRunner.server();
        Store.Account account = account(server);
        // One project is added, so the project list request has a known name to find.
        LibraryRoutes.of(server).addProject(account, "Harbour hall", false, "");
        String token = server.store.issueToken(account);
        launch();

        // The request JSON gives the url, the query parameters and the headers; the
        // App-Authorization header carries the account's token.
        String request = "{\"url\":\"" + Constants.INSTANCE.getURL_3DVR_DOMAIN() + "/othink/project_list\","
                + "\"queryParameters\":{\"page\":\"1\"},\"headers\":{\"App-Authorization\":\"" + token + "\"}}";
        // The answer is the response body in Base64 without line breaks, decoded here as UTF-8.
        String body = new String(Base64.decode((String) answer(call(SERVICE, "networkRequest", List.of(request))), Base64.NO_WRAP),
                StandardCharsets.UTF_8);
        assertTrue(body, body.contains("\"code\":0") && body.contains("Harbour hall"));

        // With the page query replaced by an unknown folder id, the answer is the fixed code-1
        // text instead of a Base64 body.
        String unknownFolder = request.replace("{\"page\":\"1\"}", "{\"fid\":\"nope\"}");
        assertEquals("{\"code\": \"1\"}", answer(call(SERVICE, "networkRequest", List.of(unknownFolder))));
        // A method the service channel does not handle is answered as not implemented.
        assertTrue(call(SERVICE, "noSuchService", null).isNotImplemented());
    }

    @Test
    public void aScreenRecordingIsCutByFfmpegWhichFailsHere() {
        launch();
        Application app = RuntimeEnvironment.getApplication();
        // Storage and audio are granted up front, so starting the recording shows no permission
        // dialog, unlike the microphone call in permissionAndFeedbackCalls.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);

        DartExecutor.CallFromDart start = call(ROUTER, "requiredStartRecord", null);
        // The call starts ScreenRecordService, but Robolectric only records the intent, so the
        // test builds and starts the service itself.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ScreenRecordService.class.getName(), service.getComponent().getClassName());
        // The system runs the foreground service; it asks for the capture consent, which the user gives.
        ScreenRecordService recorder = Robolectric.buildService(ScreenRecordService.class, service).create().startCommand(0, 1).get();
        AppRunner.idle(300);
        ShadowActivity.IntentForResult consent = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(consent);
        shadowOf(home).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        // The start call is answered "1" only after the consent result comes back.
        assertEquals("1", answer(start));
        // About a second later the recorder writes its file; the device's media framework reads it as 4 s long.
        File[] recorded = new File[1];
        // Polls until the panoVideo folder holds exactly one file; onlyFile gives null while the
        // folder is missing, empty or holds several.
        await(() -> (recorded[0] = onlyFile(new File(Constants.INSTANCE.getEXTERNAL_PATH(), "panoVideo"))) != null);
        // Gives the shadow retriever a duration of 4000 ms for that path.
        ShadowMediaMetadataRetriever.addMetadata(recorded[0].getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");

        // The crop geometry: a 540 by 960 region of a 1080 by 1920 screen, starting 120 from the
        // top.
        call(ROUTER, "recorderVideoInfo", List.of("{\"screenWidth\":1080,\"screenHeight\":1920,"
                + "\"recoderVideoWidth\":540,\"recoderVideoHeight\":960,\"startPosX\":0,\"startPosY\":120}"));
        // Stopping runs the cut, which fails under Robolectric; the answer is "0|" followed by the
        // failure text, the recorded file is deleted and the service stops itself.
        assertEquals("0|视频截取失败", answer(call(ROUTER, "requiredStopRecord", null)));
        assertFalse(recorded[0].exists());
        assertTrue(shadowOf(recorder).isStoppedBySelf());

        // A second recording, left when the app goes to the background: Flutter is told, and the service stops.
        start = call(ROUTER, "requiredStartRecord", null);
        // startId 2 for the second recording, on a new service instance.
        recorder = Robolectric.buildService(ScreenRecordService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2).get();
        AppRunner.idle(300);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals("1", answer(start));
        String background = "720yun.flutter.io/ToFlutterAppWillEnterBackground";
        assertTrue(dart.getMessagesToDart(background).isEmpty());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(home);
        // Pausing and stopping the activity sends exactly one "1" on the background channel and
        // makes the recording service stop itself.
        assertEquals(List.of("1"), dart.getMessagesToDart(background));
        assertTrue(shadowOf(recorder).isStoppedBySelf());
    }

    private static File onlyFile(File dir) {
        // listFiles returns null for a missing folder, which is treated like an empty one.
        File[] files = dir.listFiles();
        return files != null && files.length == 1 ? files[0] : null;
    }

    @Test
    public void permissionAndFeedbackCalls() {
        launch();
        Application app = RuntimeEnvironment.getApplication();

        // The microphone: the user agrees to be asked, then refuses; once granted, it is there.
        DartExecutor.CallFromDart mic = call(ROUTER, "permissionMicrophone", null);
        // Without the permissions the call stays open and shows a dialog first; tapping its
        // confirm text leads to the permission request.
        assertFalse(mic.isAnswered());
        assertTrue(AppRunner.visibleTexts(home).contains("是否允许示例应用获取录音权限和存储权限"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRunner.idle(300);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        // One denial per requested permission, matching the length of the request.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        assertEquals("0", answer(mic));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the three permissions are granted, the call is answered "1" with no dialog or
        // request.
        assertEquals("1", answer(call(ROUTER, "permissionMicrophone", null)));

        // Called with success 0, the app shows the album permission text; the dialog is dismissed
        // so it does not sit over later calls.
        call(ROUTER, "checkPhotoLibraryAuthorizationStatus", List.of("{\"success\":0}"));
        assertTrue(AppRunner.visibleTexts(home).contains("需要获取本地相册权限"));
        ShadowDialog.getLatestDialog().dismiss();

        assertEquals("1", answer(call(ROUTER, "nativeRouterAndroidShowSoftInput", null)));
        Vibrator vibrator = (Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals("1", answer(call(ROUTER, "nativeRouterAndroidUIImpactFeedback", null)));
        // The feedback call vibrates for 50 ms.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());

        // Location is granted first, and offlineGoPanoCameraPage adds the camera sheet to the
        // Flutter page's child fragments under the tag selectCamera.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        call(ROUTER, "offlineGoPanoCameraPage", null);
        assertTrue(flutterPage().getChildFragmentManager().findFragmentByTag("selectCamera") instanceof SelectCaremaBottomSheetDialog);
    }

    /** Taps the button or menu item that shows this text. */
    private static void tap(View root, String text) {
        // Walks the view tree depth first; at a TextView whose text matches exactly, it climbs to
        // the nearest parent that is a QMUI menu item or has a click listener, and taps it. Each
        // matching view is tapped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View item = root;
            while (!(item instanceof QMUIDialogMenuItemView) && !item.hasOnClickListeners()) {
                item = (View) item.getParent();
            }
            AppRunner.tap(item);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tap(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static File jpeg(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB_8888 bitmap of the given size, written as JPEG at quality 80; the size
            // is what the pickers read back.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    @Test
    public void thePhotoCallsReachTheirPickersAndAnswer() throws IOException {
        launch();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MainFlutterFragment page = flutterPage();

        call(MEDIA, "playVideo", List.of("{\"mediaUrl\":\"v/1.mp4\",\"mediaName\":\"Clip\",\"coverMediaUrl\":\"v/1.jpg\"}"));
        // playVideo opens HotspotPreviewFragment as the top page.
        assertTrue(String.valueOf(home.getTopFragment()), home.getTopFragment() instanceof HotspotPreviewFragment);

        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and location granted, so the panorama camera call reaches its sheet.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        call(MEDIA, "pickWithPanoramaCamera", null);
        assertTrue(page.getChildFragmentManager().findFragmentByTag("selectCamera") instanceof SelectCaremaBottomSheetDialog);

        // The system camera takes a photo into the file asked for; a video is cancelled.
        DartExecutor.CallFromDart photo = call(MEDIA, "pickWithTakePhoto", null);
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the photo itself at the Uri the camera intent asked for, as the camera
        // app would, then returns RESULT_OK.
        jpeg(new File(output.getPath()), 400, 300);
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The answer is JSON with the output path and the size read from the written file, 400 by
        // 300.
        JsonObject shot = new Gson().fromJson((String) answer(photo), JsonObject.class);
        assertEquals(output.getPath(), shot.get("path").getAsString());
        assertEquals(400, shot.get("videoWidth").getAsInt());
        assertEquals(300, shot.get("videoHeight").getAsInt());
        DartExecutor.CallFromDart video = call(MEDIA, "pickWithTakeVideo", null);
        camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // A cancelled video capture is answered "0".
        assertEquals("0", answer(video));

        // The album, asked for panoramas only, gets a panorama and a flat photo: the flat one is refused.
        File pano = jpeg(new File(app.getCacheDir(), "pano.jpg"), 400, 200);
        File flat = jpeg(new File(app.getCacheDir(), "flat.jpg"), 300, 200);
        DartExecutor.CallFromDart album = call(MEDIA, "pickWithPhotoAlbum",
                List.of("{\"type\":1,\"maxSelectedAssets\":3,\"needFilterPanoramaType\":true}"));
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(GralleryActivity.class.getName(), picker.intent.getComponent().getClassName());
        // maxSelectedAssets 3 is passed to the picker as media_count.
        assertEquals(3, picker.intent.getIntExtra("media_count", 0));
        ArrayList<String> picked = new ArrayList<>(List.of(pano.getPath(), flat.getPath()));
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(GralleryActivity.Companion.getEXTRA_RESULT_SELECTION_PATH(), picked));
        JsonArray kept = new Gson().fromJson((String) answer(album), JsonArray.class);
        assertEquals(1, kept.size());
        assertEquals(pano.getPath(), kept.get(0).getAsJsonObject().get("path").getAsString());
        FragmentManager fragments = page.getParentFragmentManager();
        // The refused photo opens an error dialog in the Flutter page's parent fragment manager.
        assertTrue(fragments.findFragmentByTag("upload_image_norm_error_dialog") instanceof UploadImageNormErrorDialogFragment);

        // A single image from the album, cropped to its centre square, goes back as base64.
        DartExecutor.CallFromDart avatar = call(MEDIA, "pickSingleImageWithAlbum", null);
        // Chooses the album entry from the sheet the call shows, which starts an ACTION_PICK
        // activity.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.mine_person_info_avatar_bottomsheet_album));
        AppRunner.idle(300);
        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pano)));
        // pano.jpg is 400 by 200; cropping to the centre square gives 200 by 200, the shorter
        // side, sent back in Base64.
        byte[] cropped = Base64.decode((String) answer(avatar), Base64.NO_WRAP);
        Bitmap square = BitmapFactory.decodeByteArray(cropped, 0, cropped.length);
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());

        // A QR code image saved to the album.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // saveImageToAlbum takes a Base64 PNG, is answered with null and shows the save-success
        // text.
        assertNull(answer(call(MEDIA, "saveImageToAlbum", List.of(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)))));
        assertTrue(AppRunner.visibleTexts(home).contains(home.getString(com.pelvitec.two.zero.yun.basiclib.R.string.save_success)));

        // A voice note: recorded, then measured.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        assertEquals("1", answer(call(MEDIA, "pickWithStartAudioRecord", null)));
        String note = (String) answer(call(MEDIA, "pickWithStopAudioRecord", null));
        JsonObject bean = new Gson().fromJson(note, JsonObject.class);
        assertEquals(2.5, bean.get("videoDuration").getAsDouble(), 0.001);
    }
}
