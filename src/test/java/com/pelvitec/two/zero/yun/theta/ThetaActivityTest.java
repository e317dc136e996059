/*
 * Drives ThetaActivity under Robolectric. Against a camera server started on its default port, the
 * activity must connect, take a photo on a tap and show the new shot. With no camera, it must show
 * the connect-failure view and keep a retry scheduled. A third test reads a frame through
 * JpegSource directly. Tests poll with await, and tearDown closes any built activity and stops the
 * camera server.
 */
package com.pelvitec.two.zero.yun.theta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.jalvinor.pack.cameralib.theta.standin.OscCameraStandIn;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.tools.theta.JpegSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThetaActivityTest {

    private ActivityController<ThetaActivity> controller;

    @Before
    public void setUp() {
        // Location permissions are granted before any activity is built, so they already hold when
        // ThetaActivity starts.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // Stays null in the JpegSource test, which builds no activity.
        if (controller != null) {
            controller.pause().destroy();
        }
        // Called even in tests that started no camera server.
        OscCameraStandIn.stop();
    }

    /**
     * Polls for up to 10 s, idling the main looper every 20 ms so posted callbacks run. On timeout
     * it returns without failing, so the next assert reports the failure.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void connectsShootsAndShowsTheNewestShot() throws Exception {
        // Started before the activity is built, so its first connection attempt reaches the
        // server.
        OscCameraStandIn camera = OscCameraStandIn.start(OscCameraStandIn.DEFAULT_PORT);
        controller = Robolectric.buildActivity(ThetaActivity.class).setup();
        ThetaActivity activity = controller.get();
        await(() -> activity.sessionId != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.connect_ok_layout).getVisibility());

        AppRunner.tap(activity.findViewById(R.id.take_photo_image));
        // Waits until the preview holds a bitmap 128 pixels wide, the width this test expects for
        // the new shot.
        await(() -> activity.checkPhotoStoreImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) activity.checkPhotoStoreImage.getDrawable()).getBitmap().getWidth() == 128);

        assertEquals(1, camera.getFileCount());
        assertTrue(activity.latestImageUri.startsWith("/files/"));
    }

    @Test
    public void showsTheConnectViewWhenTheCameraIsNotReachable() throws Exception {
        controller = Robolectric.buildActivity(ThetaActivity.class).setup();
        ThetaActivity activity = controller.get();
        // No camera server runs here, so the activity must both show the failure view and have
        // retryTask pending on its handler.
        await(() -> activity.findViewById(R.id.no_connect_layout).getVisibility() == View.VISIBLE
                && activity.handler.hasCallbacks(activity.retryTask));

        assertEquals(View.GONE, activity.findViewById(R.id.connect_ok_layout).getVisibility());
        assertEquals(null, activity.sessionId);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLivePreviewGoesOnPastAFrameThatDoesNotDecode() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // A seven-byte frame that cannot decode comes first, then a real 16x16 JPEG. readFrame
        // must move past the bad frame and return the 16-wide one.
        stream.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);

        Bitmap frame = new JpegSource(new ByteArrayInputStream(stream.toByteArray())).readFrame();

        assertEquals(16, frame.getWidth());
    }
}
