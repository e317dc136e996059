/*
 * Exercises the capture pages under Robolectric. The 360 camera page is opened from MainActivity's
 * Dart route and its camera picker, and the OSC camera page is loaded into a
 * PanoPreviewFragmentTest.Host, with Wi-Fi and connectivity shadowed. A Scenes listener on the
 * default EventBus collects the AddLocalSceneSuccessEvent that each shot posts, and the reply to
 * Flutter is read from the cached engine's DartExecutor on CAMERA_RESULT. Re-creation tests
 * rebuild the preview, the name dialog and the camera picker through RestoreHost. tearDown tears
 * the page down first, then closes the app's activities, the camera manager, and both
 * CameraStandIn and OscCameraStandIn.
 */
package com.pelvitec.two.zero.yun.page.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.orhanobut.hawk.Hawk;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.jalvinor.pack.baselib.widget.EditView;
import com.jalvinor.pack.cameralib.theta.standin.OscCameraStandIn;
import com.melsatra.camera.CameraStandIn;
import com.melsatra.camera.InstaCamera;
import com.melsatra.sdkcamera.camera.InstaCameraManager;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.RestoreHost;
import com.pelvitec.two.zero.yun.page.main.HomeActivity;
import com.pelvitec.two.zero.yun.page.main.MainActivity;
import com.pelvitec.two.zero.yun.basiclib.costant.Constants;
import com.pelvitec.two.zero.yun.page.photo.bean.CameraBean;
import com.pelvitec.two.zero.yun.page.base.BaseFragment;
import com.pelvitec.two.zero.yun.page.photo.view.EditNameBottomSheetDialog;
import com.pelvitec.two.zero.yun.page.photo.view.SelectCaremaBottomSheetDialog;
import com.pelvitec.two.zero.yun.page.roam.ThetaFragment;
import com.pelvitec.two.zero.yun.roam.RoamHost;
import com.pelvitec.two.zero.yun.page.roam.event.AddLocalSceneSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * The 360 cameras' capture jobs from their screens: picking the camera in the camera dialog, the
 * camera page connecting to the camera stand-in, its shot-mode pager, shooting a photo that is
 * added as a scene and answered to Flutter, and the OSC camera page shooting and adding the saved
 * photo as a scene.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureScreensTest {

    /**
     * A fresh directory for each test, holding the camera's files and the test JPEG; JUnit deletes
     * it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The channel on which the camera page posts a shot's result to Dart. Its first message is
     * parsed as JSON with a "path" field.
     */
    private static final String CAMERA_RESULT = "720yun.flutter.io/ToFlutterAppPanoramaCameraResult";

    /**
     * Set only by host(), which the OSC test alone uses; it stays null in the other tests, hence
     * the check in tearDown.
     */
    private ActivityController<PanoPreviewFragmentTest.Host> page;
    private HomeActivity home;

    @After
    public void tearDown() {
        // Closing the page lets go of the camera, its live view and its network.
        if (page != null) {
            page.pause().stop().destroy();
        }
        AppRunner.closeAll();
        // The camera connection is opened by the connected page, so it is closed after the
        // activities, whatever the test left open.
        InstaCameraManager.getInstance().closeCamera();
        CameraStandIn.stop();
        OscCameraStandIn.stop();
    }

    /** Hears the scenes the capture pages add. */
    public static class Scenes {
        /**
         * Events in the order they were posted. With EventBus's default posting mode, onAdded runs
         * on the thread that posted the event.
         */
        final ArrayList<AddLocalSceneSuccessEvent> added = new ArrayList<>();

        @Subscribe
        public void onAdded(AddLocalSceneSuccessEvent event) {
            added.add(event);
        }
    }

    /**
     * Polls for up to 10 seconds, running queued main-looper work every 20 ms so the page's posted
     * callbacks can make the condition true. It returns without failing when time runs out, so
     * each caller asserts afterwards. The last idle runs work queued by the final check.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PanoPreviewFragmentTest.Host host(ISupportFragment root) {
        // setup() takes the activity to resumed. Idling one second of looper time then runs the
        // root fragment's transaction and any posts delayed up to that point.
        page = Robolectric.buildActivity(PanoPreviewFragmentTest.Host.class).setup();
        PanoPreviewFragmentTest.Host host = page.get();
        host.loadRootFragment(PanoPreviewFragmentTest.CONTAINER, root);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return host;
    }

    /** The camera page opened from the main screen (the Dart side asks for the camera picker), connected to the camera. */
    private View connectedCameraPage() throws Exception {
        // Must be set before MainActivity starts the camera SDK, so the camera's files land in
        // this test's folder.
        InstaCamera.standInDir = folder.newFolder("camera");
        // The main page starts the camera and media SDKs.
        AppRunner.server();
        Hawk.put("key_privacy_polycy", true);
        home = (HomeActivity) AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppRunner.idle(3000);
        // Granted after the main page is up but before the camera page opens, since that page uses
        // storage and location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        dart().invokeFromDart("720yun.flutter.io/nativeRouter", "offlineGoPanoCameraPage", null);
        AppRunner.idle(500);
        // The most recent dialog is the camera picker that the Dart route opened.
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_insta360));
        AppRunner.idle(1000);
        ISupportFragment top = home.getTopFragment();
        assertTrue(String.valueOf(top), top instanceof Insta360Fragment1);
        // The picker opened by this route gives version type 2, the same value the re-creation
        // test passes to SelectCaremaBottomSheetDialog.
        assertEquals(2, ((Insta360Fragment1) top).getMVersionType());
        View camera = ((Fragment) top).requireView();

        // The phone is not on the camera's Wi-Fi: the page shows how to connect.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.prompt_layout).getVisibility());
        AppRunner.tap(camera.findViewById(R.id.prompt_retry_button));
        // The retry starts the connection; the wait ends as soon as the connected type is anything
        // other than -1.
        await(() -> InstaCameraManager.getInstance().getCameraConnectedType() != -1);
        AppRunner.idle(300);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.camera_layout).getVisibility());
        return camera;
    }

    private static DartExecutor dart() {
        // Messages sent from and to Dart go through the engine cached under "main-EngineID".
        return FlutterEngineCache.getInstance().get("main-EngineID").getDartExecutor();
    }

    @Test
    public void theShutterTakesAPhotoThatIsAddedAsASceneAndAnsweredToFlutter() throws Exception {
        Scenes scenes = new Scenes();
        // Unregistered in finally, because the default bus outlives the test and a stale
        // subscriber would collect later tests' events.
        EventBus.getDefault().register(scenes);
        try {
            View shutter = connectedCameraPage().findViewById(R.id.take_photo_img);
            // The shutter is on once the live view has loaded.
            await(shutter::isClickable);
            AppRunner.tap(shutter);
            // The Flutter reply is awaited instead of the event, so by then the scene event has
            // already been posted.
            await(() -> !dart().getMessagesToDart(CAMERA_RESULT).isEmpty());

            assertEquals(1, scenes.added.size());
            String photo = scenes.added.get(0).getScene().getPath();
            assertTrue(photo, new File(photo).length() > 0);
            JSONObject answer = new JSONObject((String) dart().getMessagesToDart(CAMERA_RESULT).get(0));
            assertEquals(photo, answer.getString("path"));
            await(shutter::isClickable);
            assertTrue("the shutter is on again for the next shot", shutter.isClickable());
        } finally {
            EventBus.getDefault().unregister(scenes);
        }
    }

    @Test
    public void aShutterBusyWithAShotCannotBeTapped() throws Exception {
        View shutter = connectedCameraPage().findViewById(R.id.take_photo_img);
        await(shutter::isClickable);
        AppRunner.tap(shutter);

        // While a shot is in progress the shutter is not clickable, and AppRunner.tap raises
        // AssertionError on it.
        assertThrows(AssertionError.class, () -> AppRunner.tap(shutter));
        await(shutter::isClickable);
        // One bracketed shot of three pictures, not two.
        assertEquals(3, CameraStandIn.get().getFiles().size());
    }

    /**
     * Native graphics make savePng render real pixels, which drawn then samples.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theShotModePagerShowsBothModes() throws Exception {
        View camera = connectedCameraPage();
        // The screenshot goes to a fixed path under target/capture, not to the temporary folder.
        File png = new File("target/capture/insta360-capture.png");
        AppRunner.savePng(home, png);
        Bitmap picture = BitmapFactory.decodeFile(png.getPath());

        for (int mode : new int[]{R.string.insta_360_text, R.string.insta_360_delay_10_seconds}) {
            String text = RuntimeEnvironment.getApplication().getString(mode);
            assertTrue(text + " is drawn", drawn(picture, AppRunner.find(camera, TextView.class, text)));
        }
    }

    @Test
    public void thePreviewTheNameDialogAndTheCameraPickerComeBackWhenTheSystemReCreatesThem() throws Exception {
        File shot = folder.newFile("hall.jpg");
        // A real 64×32 JPEG is written, so the preview has an image file to load for the "Hall"
        // shot.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(shot)) {
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<CameraBean> shots = new ArrayList<>();
        shots.add(new CameraBean("Hall", shot.getPath(), "2026.01.01 10:00:00", 1L));
        Fragment preview = RestoreHost.page(new PanoPreviewFragment(shots));
        assertEquals("Hall", ((TextView) preview.requireView().findViewById(R.id.tvName)).getText().toString());
        RoamHost host = RestoreHost.recreate(h -> new EditNameBottomSheetDialog(h, new CameraBean("Kitchen", "", "", 2L))
                .show(h.getSupportFragmentManager(), "editName"));
        Fragment dialog = host.getSupportFragmentManager().findFragmentByTag("editName");
        assertEquals("Kitchen", ((EditView) dialog.requireView().findViewById(R.id.etTitle)).getText());

        // The camera picker, shown as the main page shows it: by a child page of the page that starts the cameras.
        InstaCamera.standInDir = folder.newFolder("camera");
        // The picker's host page and its child are both Page instances; the picker is shown on the
        // child's fragment manager, and tapping it must still open the camera page on the restored
        // host.
        host = RestoreHost.recreate(h -> {
            Page main = new Page();
            h.loadRootFragment(RoamHost.CONTAINER, main);
            AppRunner.idle(300);
            Page flutter = new Page();
            main.getChildFragmentManager().beginTransaction().add(flutter, "flutter").commitNow();
            new SelectCaremaBottomSheetDialog(main, 2).show(flutter.getChildFragmentManager(), "selectCamera");
        });
        // The restored picker is found through the same chain: root fragment, its child tagged
        // "flutter", and that child's "selectCamera" dialog.
        Fragment picker = host.getSupportFragmentManager().findFragmentById(RoamHost.CONTAINER).getChildFragmentManager()
                .findFragmentByTag("flutter").getChildFragmentManager().findFragmentByTag("selectCamera");
        AppRunner.tap(picker.requireView().findViewById(R.id.btn_insta360));
        AppRunner.idle(1000);
        ISupportFragment top = host.getTopFragment();
        assertTrue(String.valueOf(top), top instanceof Insta360Fragment1);
        assertEquals(2, ((Insta360Fragment1) top).getMVersionType());
    }

    /** A bare page: the main page and its child that shows the camera picker. */
    public static class Page extends BaseFragment {
        @Override
        public String getPageName() {
            return "page";
        }

        @Override
        public int getUi() {
            return R.layout.fragment_flutter;
        }
    }

    /** Whether the picture shows something light (the white text) where the view stands on the black page. */
    private static boolean drawn(Bitmap picture, View view) {
        // Only pixels inside both the view's window rectangle and the picture are read. For
        // example, a view at x = -5 that is 20 px wide is scanned from x = 0 to 14. Any pixel with
        // a red channel above 64 counts as drawn.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int x = Math.max(at[0], 0); x < Math.min(at[0] + view.getWidth(), picture.getWidth()); x++) {
            for (int y = Math.max(at[1], 0); y < Math.min(at[1] + view.getHeight(), picture.getHeight()); y++) {
                if (Color.red(picture.getPixel(x, y)) > 64) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void oscCameraPageShootsAndAddsTheSavedPhotoAsAScene() throws Exception {
        // The camera listens on DEFAULT_PORT. The SSID, the location permission and the connected
        // Wi-Fi network must all be in place before the page opens and looks for the camera.
        OscCameraStandIn camera = OscCameraStandIn.start(OscCameraStandIn.DEFAULT_PORT);
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("THETAYL00000001.OSC");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(wifiNetwork);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiNetwork);
        Scenes scenes = new Scenes();
        EventBus.getDefault().register(scenes);
        try {
            ThetaFragment page = new ThetaFragment(false);
            // The category id 5 set here is asserted on the scene the shot adds.
            page.setSelectCategoryId(5);
            PanoPreviewFragmentTest.Host host = host(page);
            // The system reports the camera's Wi-Fi as available, on its own thread.
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                // Each callback the page registered is told, on its own new thread, that the
                // active network is available.
                new Thread(() -> callback.onAvailable(connectivity.getActiveNetwork())).start();
            }
            View shutter = host.findViewById(R.id.take_photo_img);
            await(shutter::isClickable);

            AppRunner.tap(shutter);
            await(() -> !scenes.added.isEmpty());

            // The camera holds exactly one file, so one tap took exactly one photo.
            assertEquals(1, camera.getFileCount());
            assertEquals(1, scenes.added.size());
            AddLocalSceneSuccessEvent event = scenes.added.get(0);
            assertTrue(event.isTheta());
            assertEquals(5, event.getScene().getCategoryId());
            assertTrue(event.getScene().getPath(), new File(event.getScene().getPath()).length() > 0);
        } finally {
            EventBus.getDefault().unregister(scenes);
        }
    }
}
