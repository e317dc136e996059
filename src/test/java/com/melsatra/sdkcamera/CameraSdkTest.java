/*
 * Tests the camera SDK over Wi-Fi against CameraStandIn. The tests cover connecting and reading
 * the camera's state, a normal capture that the camera then lists, a three-shot bracket through
 * OscManager, and the error reported when nothing answers. open() points InstaCamera.standInDir at
 * a temporary folder, initializes the SDK, registers the change callback, opens the camera, and
 * waits until the callback reports either a status or an error. Callbacks write their results into
 * fields and arrays. tearDown closes the camera, unregisters the callback, stops the camera and
 * resets cameraPort so each test starts fresh.
 */
package com.melsatra.sdkcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.melsatra.camera.CameraStandIn;
import com.melsatra.camera.InstaCamera;
import com.melsatra.sdkcamera.camera.InstaCameraManager;
import com.melsatra.sdkcamera.camera.callback.ICameraChangedCallback;
import com.melsatra.sdkcamera.camera.callback.ICaptureStatusListener;
import com.pelvitec.two.zero.yun.page.photo.osc.OscManager;
import com.pelvitec.two.zero.yun.page.photo.osc.callback.IOscCallback;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraSdkTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Stays null until the status callback runs, so await can tell "no answer yet" apart from
     * false.
     */
    private final Boolean[] connected = {null};
    /**
     * 0 means no connect error has been reported.
     */
    private final int[] connectError = {0};

    private final ICameraChangedCallback changedCallback = new ICameraChangedCallback() {
        @Override
        public void onCameraStatusChanged(boolean enabled, int connectType) {
            connected[0] = enabled;
        }

        @Override
        public void onCameraConnectError(int errorCode) {
            connectError[0] = errorCode;
        }
    };

    @After
    public void tearDown() {
        // The manager is a singleton shared across tests, so its camera is closed and this
        // instance's callback removed. Otherwise the next test would start with this one's
        // callback still registered.
        InstaCameraManager.getInstance().closeCamera();
        InstaCameraManager.getInstance().unregisterCameraChangedCallback(changedCallback);
        CameraStandIn.stop();
        // Resets the port that the last test sets to 1, so later tests do not inherit it.
        InstaCamera.cameraPort = 0;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle after the loop delivers main-looper work posted by the callback that ended
        // the wait. A timeout returns without failing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private InstaCameraManager open() throws Exception {
        // Each test gets its own temporary folder for the camera's files.
        InstaCamera.standInDir = folder.newFolder("camera");
        InstaCameraSDK.init((Application) RuntimeEnvironment.getApplication());
        InstaCameraManager manager = InstaCameraManager.getInstance();
        manager.registerCameraChangedCallback(changedCallback);
        manager.openCamera(InstaCameraManager.CONNECT_TYPE_WIFI);
        // Waits for either outcome: a status or a non-zero error code.
        await(() -> connected[0] != null || connectError[0] != 0);
        return manager;
    }

    @Test
    public void connectsToTheCameraAndReadsItsState() throws Exception {
        InstaCameraManager manager = open();

        assertEquals(Boolean.TRUE, connected[0]);
        assertEquals(InstaCameraManager.CONNECT_TYPE_WIFI, manager.getCameraConnectedType());
        // These are the values CameraStandIn reports: camera type, a battery level of 87 and an
        // HTTP prefix on the local host.
        assertEquals("ONE X2", manager.getCameraType());
        assertEquals(87, manager.getCameraCurrentBatteryLevel());
        assertNotNull(manager.getSupportConfig());
        assertTrue(manager.getCameraHttpPrefix().startsWith("http://127.0.0.1:"));
    }

    @Test
    public void takesAPhotoThatTheCameraThenLists() throws Exception {
        InstaCameraManager manager = open();
        // A one-element array lets the listener store the URLs. On error it stores an empty array,
        // so the wait ends and the length check fails.
        String[][] files = {null};
        manager.setCaptureStatusListener(new ICaptureStatusListener() {
            @Override
            public void onCaptureFinish(String[] fileUrl) {
                files[0] = fileUrl;
            }

            @Override
            public void onCaptureError(int errorCode) {
                files[0] = new String[0];
            }
        });

        manager.startNormalCapture();
        await(() -> files[0] != null);

        assertEquals(1, files[0].length);
        assertTrue(files[0][0], files[0][0].startsWith(manager.getCameraHttpPrefix() + "/DCIM/"));
        // The one captured file is the only file the camera lists afterwards.
        assertEquals(1, manager.getAllUrlList().size());
    }

    @Test
    public void shootsABracketedPhotoThroughTheCamerasOscInterface() throws Exception {
        InstaCameraManager manager = open();
        Object[] result = {null};
        // The options are a JSON fragment without outer braces: image capture with HDR and an
        // exposure bracket of 3 shots at increment 2. On success the callback gets the file URLs;
        // on error it gets the message.
        OscManager.getInstance().takePicture(
                "\"captureMode\":\"image\",\"hdr\":\"hdr\",\"exposureBracket\":{\"shots\":3,\"increment\":2}",
                new IOscCallback() {
                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    public void onSuccessful(Object files) {
                        result[0] = files;
                    }

                    @Override
                    public void onError(String message) {
                        result[0] = message;
                    }
                });
        await(() -> result[0] != null);

        // If an error message was stored, this cast throws and the test fails.
        String[] urls = (String[]) result[0];
        assertEquals(3, urls.length);
        for (String url : urls) {
            assertTrue(url, url.startsWith(manager.getCameraHttpPrefix() + "/DCIM/"));
            // Each URL must also be downloadable with a non-empty body.
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }
    }

    @Test
    public void reportsAnErrorWhenTheCameraIsNotReachable() throws Exception {
        // Port 1 has no camera listening, so the connection fails.
        InstaCamera.cameraPort = 1;
        open();

        // The status callback never ran; the wait ended on the error code.
        assertEquals(null, connected[0]);
        assertEquals(InstaCamera.ERROR_NOT_CONNECTED, connectError[0]);
    }
}
