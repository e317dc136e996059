/*
 * Exercises WorkWrapper, ExportUtils, StitchUtils and MD5Util on paths in the app's cache
 * directory, with InstaMediaSDK initialized before each test. The work test checks how file names
 * are split into the main file, its raw file and a low-res work. The export tests check that the
 * callback gets onStart with the returned id and later a failure code, and that a null work fails
 * at once with -1. Most paths name files that are never created, so no work is ever parsed.
 */
package com.melsatra.sdkmedia;

import android.app.Application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melsatra.insta360.basemedia.util.MD5Util;
import com.melsatra.sdkmedia.export.ExportImageParamsBuilder;
import com.melsatra.sdkmedia.export.ExportUtils;
import com.melsatra.sdkmedia.export.IExportCallback;
import com.melsatra.sdkmedia.stitch.StitchUtils;
import com.melsatra.sdkmedia.work.WorkWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The media SDK as the camera page uses it: a work from downloaded photo files, its export and
 * HDR merge, which stop where the native engine would take over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaSdkJobsTest {

    /**
     * The Robolectric application's cache directory, set again in setUp before each test.
     */
    private File dir;

    @Before
    public void setUp() {
        InstaMediaSDK.init(RuntimeEnvironment.getApplication());
        dir = RuntimeEnvironment.getApplication().getCacheDir();
    }

    @Test
    public void workFromDownloadedPhotoSortsMainRawAndLowResFiles() {
        // Three files of one shot: the lens 00 .insp file, its .dng raw file and an LRV low-res
        // file.
        String main = new File(dir, "IMG_20240101_120000_00_001.insp").getPath();
        String raw = new File(dir, "IMG_20240101_120000_00_001.dng").getPath();
        String lrv = new File(dir, "LRV_20240101_120000_01_001.insp").getPath();

        WorkWrapper wrapper = new WorkWrapper(new String[]{main, raw, lrv});

        assertTrue(wrapper.isLocalFile());
        assertFalse(wrapper.isCameraFile());
        // getUrls() gives only the main file, while getUrls(true) adds the raw file after it.
        assertArrayEquals(new String[]{main}, wrapper.getUrls());
        assertArrayEquals(new String[]{main, raw}, wrapper.getUrls(true));
        // The LRV file is split off into a work of its own, lrvWork.
        assertNotNull(wrapper.lrvWork);
        assertArrayEquals(new String[]{lrv}, wrapper.lrvWork.getUrls());
        // Without the native engine the file is never parsed: no type, no extra data.
        assertFalse(wrapper.isPanoramaFile());
        assertFalse(wrapper.isExtraDataLoaded());

        // Only a low-res file: no main work, and no crash.
        assertNull(new WorkWrapper(new String[]{lrv}).work);
    }

    @Test
    public void exportOfUnparsedWorkReportsFailureToCallback() throws Exception {
        String target = new File(dir, "out/photo.jpg").getPath();
        // Panorama mode, fusion on, and a target inside an "out" folder that does not exist yet;
        // the getters return what was set.
        ExportImageParamsBuilder builder = new ExportImageParamsBuilder()
                .setExportMode(ExportUtils.ExportMode.PANORAMA)
                .setImageFusion(true)
                .setTargetPath(target);
        assertTrue(builder.isImageFusion());
        assertEquals(target, builder.getTargetPath());

        // The latch is counted down on success, failure or cancel, so the wait ends on any
        // outcome.
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger failCode = new AtomicInteger();
        // -1 marks onStart as not yet called; export ids are expected to be positive.
        AtomicInteger started = new AtomicInteger(-1);
        IExportCallback callback = new IExportCallback() {
            @Override
            public void onStart(int exportId) {
                started.set(exportId);
            }

            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                failCode.set(errCode);
                done.countDown();
            }

            @Override
            public void onCancel() {
                done.countDown();
            }
        };
        WorkWrapper wrapper = new WorkWrapper(new File(dir, "IMG_1.insp").getPath());
        // The id is returned at once and passed to onStart. The outcome arrives later, which is
        // why the latch waits up to 5 s.
        int id = ExportUtils.exportImage(wrapper, builder, callback);

        assertTrue(id > 0);
        assertEquals(id, started.get());
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The work file was never loaded, so the export fails with ERROR_LOAD_WORK.
        assertEquals(ExportUtils.ERROR_LOAD_WORK, failCode.get());
        // The target's parent folder is created even though the export fails.
        assertTrue(new File(dir, "out").isDirectory());
    }

    @Test
    public void exportWithoutWorkFailsAtOnce() {
        AtomicInteger failCode = new AtomicInteger();
        int id = ExportUtils.exportImage(null, new ExportImageParamsBuilder().setTargetPath("x.jpg"), new IExportCallback() {
            @Override
            public void onStart(int exportId) {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                failCode.set(errCode);
            }

            @Override
            public void onCancel() {
            }
        });
        // With a null work no export id is given: -1 comes back, along with ERROR_INVALID_PARAMS
        // through onFail.
        assertEquals(-1, id);
        assertEquals(ExportUtils.ERROR_INVALID_PARAMS, failCode.get());
    }

    @Test
    public void hdrMergeStopsWhereTheEngineIsMissing() {
        WorkWrapper wrapper = new WorkWrapper(new String[]{new File(dir, "a.insp").getPath(), new File(dir, "b.insp").getPath()});
        // generateHDR returns false both for works that cannot be parsed and for a null work.
        assertFalse(StitchUtils.generateHDR(wrapper, new File(dir, "hdr/out.jpg").getPath()));
        assertFalse(StitchUtils.generateHDR(null, "x"));
    }

    @Test
    public void md5OfTextAndOfFileContent() throws Exception {
        // Digests are lowercase hex; null text gives null rather than an exception.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.getMD5String(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getMD5String("abc"));
        assertNull(MD5Util.getMD5String(null));

        File file = new File(dir, "model.bin");
        java.nio.file.Files.write(file.toPath(), "abc".getBytes("UTF-8"));
        // A file's digest matches the digest of the same bytes as text, and a missing file gives
        // null rather than an exception.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getFileMD5String(file));
        assertNull(MD5Util.getFileMD5String(new File(dir, "missing.bin")));
    }
}
