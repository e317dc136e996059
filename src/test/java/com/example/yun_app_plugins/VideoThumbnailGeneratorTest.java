/*
 * Checks that VideoThumbnailGenerator writes a frame of a video as a JPEG into the app's cache and
 * reports the file's path to its callback. Frames are registered with Robolectric's
 * ShadowMediaMetadataRetriever for the video's path. The thumbnail helper runs one generation and
 * waits for the callback by idling the main looper. The test then lists the cache directory. A
 * second call at another time must give a different result and must leave the first file's bytes
 * unchanged.
 */
package com.example.yun_app_plugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoThumbnailGeneratorTest {

    @Test
    public void writesTheFrameAtOneSecondAsJpegIntoTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The video file has to exist on disk. These few bytes are written only so that it does;
        // the frames the test expects come from the shadow below.
        File video = new File(app.getFilesDir(), "walk.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The platform decoder is the host's part: the shadow hands out the frame at 1 s.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1_000_000L,
                Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888));

        // The frame registered at 1_000_000 µs is the one this 1000 ms request is expected to
        // find.
        Object result = thumbnail(app, video, 1000);

        // Only names made of 32 lowercase hex characters plus .jpg count, so other files in the
        // cache are ignored.
        File[] thumbs = app.getCacheDir().listFiles((dir, name) -> name.matches("[0-9a-f]{32}\\.jpg"));
        assertEquals(1, thumbs.length);
        assertTrue(thumbs[0].length() > 0);
        // The callback carries Result.success(path) of that file.
        assertEquals("Success(" + thumbs[0].getAbsolutePath() + ")", result.toString());

        // The frame at 3 s goes to its own file; the 1 s file keeps its frame.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 3_000_000L,
                Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888));
        // The 1 s file's bytes are read before the second call so the last assertion can show that
        // the call did not overwrite it.
        byte[] oneSecond = Files.readAllBytes(thumbs[0].toPath());
        String threeSeconds = thumbnail(app, video, 3000).toString();
        assertTrue(threeSeconds.startsWith("Success("));
        // A different result text means a different path, so the 3 s frame did not reuse the 1 s
        // file.
        assertNotEquals(result.toString(), threeSeconds);
        assertArrayEquals(oneSecond, Files.readAllBytes(thumbs[0].toPath()));
    }

    // Runs one generateThumbnail call and returns the Result handed to its callback.
    private static Object thumbnail(Application app, File video, long timeMs) throws InterruptedException {
        // The AtomicReference lets the callback store the Result, which this method reads after
        // the loop.
        AtomicReference<Object> result = new AtomicReference<>();
        // CACHE sends the file to the cache directory that the test lists afterwards.
        VideoThumbnailGenerator.Companion.getInstance(app).generateThumbnail(video.getPath(), null, timeMs,
                VideoThumbnailGenerator.SaveDirectory.CACHE, null, r -> {
                    result.set(r);
                    // The callback is a Kotlin function type that returns Unit, so the Java lambda
                    // has to return Unit.INSTANCE.
                    return Unit.INSTANCE;
                });
        // Polls up to 100 times at 50 ms, about 5 s in all, running posted main-looper work each
        // time so a callback posted there is delivered. On timeout it returns null and the
        // caller's assertions fail.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
