/*
 * Tests taking a picture with ThetaConnector against OscCameraStandIn on a local port, and the
 * error ShootTask reports when no camera answers. The first test sets the shadowed Wi-Fi
 * connection info to a camera network name. It then compares the file saved in a temporary folder
 * with the file the camera serves. Callbacks write into arrays that await polls while running the
 * main looper, and tearDown stops the camera after each test.
 */
package com.jalvinor.pack.cameralib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.jalvinor.pack.cameralib.theta.network.ThetaConnector;
import com.jalvinor.pack.cameralib.theta.standin.OscCameraStandIn;
import com.jalvinor.pack.cameralib.theta.task.ShootTask;
import com.jalvinor.pack.cameralib.theta.view.MJpegView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThetaConnectorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // Runs after every test, including the one that never starts a camera.
        OscCameraStandIn.stop();
    }

    /**
     * Polls for at most 10 s, running posted main-looper tasks every 20 ms. A timeout returns
     * without failing, so the test's own assertions report what is missing.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void takesAPictureAndSavesItInTheAppsFolder() throws Exception {
        OscCameraStandIn camera = OscCameraStandIn.start(OscCameraStandIn.DEFAULT_PORT);
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The network name is set on the connection info before the connector is built.
        shadowOf(wifi).setSSID("THETAYL00000001.OSC");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        ThetaConnector connector = new ThetaConnector(context, new MJpegView(context));
        // Connection events are not checked here, so both listener methods do nothing.
        connector.setMListener(new ThetaConnector.OnConnectorListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnect() {
            }
        });
        // Device info is requested before the shot is taken.
        connector.getDeviceInfo();
        File dir = folder.newFolder("shots");
        // On success saved[0] gets the path and saved[1] the file name; on error saved[1] gets the
        // message. That lets await wait on saved[1] for either outcome.
        String[] saved = {null, null};

        connector.takePicture(dir.getPath(), (path, name) -> {
            saved[0] = path;
            saved[1] = name;
            return Unit.INSTANCE;
        }, error -> {
            saved[1] = error;
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE, (written, total) -> Unit.INSTANCE);
        await(() -> saved[1] != null);

        // The camera holds exactly one file after the single shot.
        assertEquals(1, camera.getFileCount());
        File file = new File(saved[0]);
        // The picture is saved directly in the given folder, not in a subfolder.
        assertEquals(dir, file.getParentFile());
        byte[] onCamera;
        // Downloads the shot from the camera under /files/100STANDIN/ by its returned name, so the
        // bytes can be compared.
        try (java.io.InputStream in = new URL("http://127.0.0.1:" + camera.getPort() + "/files/100STANDIN/" + saved[1]).openStream()) {
            onCamera = in.readAllBytes();
        }
        assertArrayEquals(onCamera, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void reportsTheShotFailedWhenTheCameraIsNotReachable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String[] result = {null, null};
        // No camera is started in this test, so the shot cannot reach one; the third argument is
        // passed as null.
        new ShootTask(context, new MJpegView(context), null, new ShootTask.IShootCallback() {
            @Override
            public void onSuccess(String fileId) {
                result[0] = fileId;
            }

            @Override
            public void onError(String error) {
                result[1] = error;
            }
        }).execute();
        await(() -> result[1] != null);

        assertNull(result[0]);
        // The error text joins the failing call and the reason with a colon.
        assertEquals("takePicture:FAIL_CAMERA_DISCONNECTED", result[1]);
    }
}
