/*
 * Checks camera-side rules with no real hardware. The first test connects InstaCameraManager over
 * Wi-Fi to a CameraStandIn started in a fresh temporary folder and checks which
 * CaptureSupportConfig class the manager picks for the model and lens offset that CameraStandIn
 * reports. configOf pumps the Robolectric main looper until a config appears or ten seconds pass,
 * then closes the manager and stops CameraStandIn. The remaining tests call OptionsHelper,
 * VersionUtils and VersionChecks directly with fixed inputs.
 */
package com.melsatra.sdkcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.melsatra.camera.CameraStandIn;
import com.melsatra.camera.InstaCamera;
import com.melsatra.insta360.basecamera.camera.utils.OptionsHelper;
import com.melsatra.onecamera.OneDriverInfo;
import com.melsatra.onecamera.PhotoOptions;
import com.melsatra.sdkcamera.camera.InstaCameraManager;
import com.melsatra.sdkcamera.camera.config.CaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.OneX2CaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.PhotoOnlySupportConfig;
import com.melsatra.sdkcamera.camera.config.X3CaptureConfig;
import com.melsatra.sdkcamera.camera.model.CaptureMode;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.util.VersionUtils;
import firmware.VersionChecks;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // Runs after every test, so a connection is still closed when an assertion or timeout
        // inside configOf skipped configOf's own closing steps.
        InstaCameraManager.getInstance().closeCamera();
        CameraStandIn.stop();
    }

    /** Connects to the stand-in camera reporting itself as the model, with the lens offset. */
    private CaptureSupportConfig configOf(String model, String offset) throws Exception {
        // A new folder on each call, set on the static InstaCamera field before
        // CameraStandIn.start, so each of the three connections in one test starts from its own
        // directory.
        InstaCamera.standInDir = folder.newFolder();
        CameraStandIn camera = CameraStandIn.start(InstaCamera.standInDir);
        // The model and offset strings go to CameraStandIn unchanged; the manager's choice of
        // config depends only on what the camera reports.
        camera.cameraType = model;
        camera.mediaOffset = offset;
        InstaCameraSDK.init((Application) RuntimeEnvironment.getApplication());
        InstaCameraManager manager = InstaCameraManager.getInstance();
        manager.openCamera(InstaCameraManager.CONNECT_TYPE_WIFI);
        // Ten-second deadline. If it passes, getSupportConfig is still null, configOf returns
        // null, and the caller's getClass() call throws.
        long end = System.currentTimeMillis() + 10000;
        while (manager.getSupportConfig() == null && System.currentTimeMillis() < end) {
            // Runs work posted to the main looper, which Robolectric leaves queued until idled.
            // The short sleep gives the connection threads time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        CaptureSupportConfig config = manager.getSupportConfig();
        // Closes everything before returning, so the next configOf call in the same test connects
        // again from scratch.
        manager.closeCamera();
        CameraStandIn.stop();
        return config;
    }

    @Test
    public void eachCameraGetsTheCaptureTableOfItsModelAndLens() throws Exception {
        assertEquals(OneX2CaptureSupportConfig.class, configOf("ONE X2", "2_1500_1500").getClass());
        assertEquals(X3CaptureConfig.class, configOf("X3", "1_1500_1500").getClass());
        // An unrecognised model with an empty offset must fall back to the photo-only table, which
        // offers exactly one mode, CAPTURE_NORMAL.
        CaptureSupportConfig unknown = configOf("Some other camera", "");
        assertEquals(PhotoOnlySupportConfig.class, unknown.getClass());
        assertEquals(1, unknown.getSupportPhotoCaptureMode().size());
        assertEquals(CaptureMode.CAPTURE_NORMAL, unknown.getSupportPhotoCaptureMode().get(0));
    }

    @Test
    public void mergedExposureOptionsKeepProgramIsoAndShutterApart() {
        PhotoOptions camera = new PhotoOptions();
        camera.setStillExposureOption(1, 400, 0.01);
        camera.setVideoExposureOption(2, 800, 0.02);
        PhotoOptions merged = new PhotoOptions();
        // Each merge copies only the option group named by its key: first the still program, ISO
        // and shutter, then the video ones.
        OptionsHelper.mergePhotoOptions(merged, camera, OneDriverInfo.PhotographyOptions.STILL_EXPOSURE_OPTIONS_PROGRAM);
        OptionsHelper.mergePhotoOptions(merged, camera, OneDriverInfo.PhotographyOptions.VIDEO_EXPOSURE_OPTIONS_PROGRAM);
        // The expected list mixes boxed integers and doubles, so both triples must come back
        // exactly as set: 1, 400, 0.01 and 2, 800, 0.02, with no crossing between still and video.
        assertEquals(Arrays.asList(1, 400, 0.01, 2, 800, 0.02), Arrays.asList(
                merged.getStillExposureOptionProgram(), merged.getStillExposureOptionISO(),
                merged.getStillExposureOptionShutter(), merged.getVideoExposureOptionProgram(),
                merged.getVideoExposureOptionISO(), merged.getVideoExposureOptionShutter()));
    }

    @Test
    public void versionsCompareByNumberPartByPart() {
        // Parts compare as numbers: 10 beats 9 in the third part, although "10" sorts before "9"
        // as text.
        assertEquals(1, VersionUtils.compareVersion("1.2.10", "1.2.9"));
        // A leading "v" does not count, so the two strings are equal.
        assertEquals(0, VersionUtils.compareVersion("v1.2.3", "1.2.3"));
        // Empty input ranks below a real version, and so does null on the next line.
        assertEquals(-1, VersionUtils.compareVersion("", "1.0.0"));
        assertEquals(1, VersionUtils.compareVersion("1.0.0", null));
    }

    @Test
    public void firmwareChecksIncludeTheirBoundary() {
        // Each check includes its own boundary version and rejects the version just below it.
        assertTrue(VersionChecks.isVersion120OrLater("1.2.0"));
        assertFalse(VersionChecks.isVersion120OrLater("1.1.99"));
        assertTrue(VersionChecks.isVersion1619OrLater("1.6.19"));
        assertFalse(VersionChecks.isVersion1619OrLater("1.6.18"));
    }
}
