/*
 * Runs under Robolectric with a plain Application, which supplies the Android classes and the
 * cache directory that the file test writes to. Small helpers build the fixtures: point makes a
 * view-point whose distance is a tenth of its field of view, clip makes a render description with
 * a colour-adjust filter, and trimmed makes a trimmed video clip. Each test calls one class and
 * checks its result against worked numbers, and several tests check that a clone can be changed
 * without touching the original.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melsatra.arvbmg.exporter.ViewRect;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.util.MTUtils;
import com.melsatra.insta360.basemedia.ui.player.video.SimpleVideoParams;
import com.melsatra.sdkmedia.work.WorkWrapper;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;

import org.joml.Quaternionf;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.media.naming.FileTimeParser;
import app.project.CutsceneProject;
import app.render.clip.ClipCompareResult;
import app.render.clip.ClipRenderInfoComparator;
import app.player.interp.PoseMath;
import app.player.interp.SmoothedPointTrack;
import app.player.interp.StepSegment;
import app.resourcecache.BufferSizeWeigher;
import app.resourcecache.ResourceLruCache;
import media.util.QuaternionUtils;

/**
 * Java rules the media SDK rests on: view-point interpolation, the resource cache, version order,
 * capture times read from file names and bytes written to files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaRulesTest {

    private static StatePoint point(double time, float yaw, float fov, float alpha) {
        StatePoint p = new StatePoint();
        p.setTime(time);
        p.setYaw(yaw);
        p.setFov(fov);
        // Tying distance to fov lets the interpolated distance be predicted from the fov: fov
        // values of 80 and 100 give distances of 8 and 10.
        p.setDistance(fov / 10);
        p.setModelAlpha(alpha);
        return p;
    }

    @Test
    public void interpolationIsLinearBetweenNeighboursAndKeepsEarlierAlpha() {
        StatePoint last = point(20, 90, 100, 0.2f);
        List<StatePoint> track = Arrays.asList(point(0, 0, 60, 1f), point(10, 30, 80, 0.5f), last);

        // Time 15 lies halfway between the points at 10 and 20, so yaw 30 to 90 gives 60, fov 80
        // to 100 gives 90 and distance 8 to 10 gives 9. Alpha is not blended, which would give
        // 0.35; it is taken from the earlier point, 0.5.
        StatePoint mid = PoseMath.interpolate(track, 15, null, false, null, null);
        assertEquals(15, mid.getTime(), 0);
        assertEquals(60, mid.getYaw(), 1e-4);
        assertEquals(90, mid.getFov(), 1e-4);
        assertEquals(9, mid.getDistance(), 1e-4);
        assertEquals(0.5f, mid.getModelAlpha(), 0);

        // A time equal to a point's time returns that same object, and times after the last point
        // or before the first return null.
        assertSame(last, PoseMath.interpolate(track, 20, null, false, null, null));
        assertNull(PoseMath.interpolate(track, 25, null, false, null, null));
        assertNull(PoseMath.interpolate(track, -1, null, false, null, null));
    }

    @Test
    public void aClonedTrackIsChangedWithoutTheOriginal() {
        StepSegment track = new StepSegment();
        track.setPoints(Arrays.asList(point(0, 0, 60, 1f), point(10, 30, 80, 1f), point(20, 90, 100, 1f)));
        StepSegment copy = (StepSegment) track.clone();
        // removeLastPoint and setPoints on the copy must leave the original's three points, and
        // its last time of 20, untouched.
        copy.removeLastPoint();
        copy.setPoints(Arrays.asList(point(5, 10, 70, 1f)));
        assertEquals(3, track.points.size());
        assertEquals(20, track.getLastPoint(null).getTime(), 0);
        assertEquals(1, copy.points.size());

        SmoothedPointTrack smoothed = new SmoothedPointTrack();
        smoothed.addPoint(point(0, 0, 60, 1f));
        smoothed.addPoint(point(10, 30, 80, 1f));
        smoothed.relativePoints.add(point(0, 0, 60, 1f));
        smoothed.relativePoints.add(point(10, 5, 80, 1f));
        SmoothedPointTrack smoothedCopy = (SmoothedPointTrack) smoothed.clone();
        // removeLastPoint on the copy shortens its relativePoints from 2 to 1, while the original
        // keeps two entries in both lists.
        smoothedCopy.removeLastPoint();
        assertEquals(2, smoothed.points.size());
        assertEquals(2, smoothed.relativePoints.size());
        assertEquals(1, smoothedCopy.relativePoints.size());
    }

    @Test
    public void lruCacheKeepsEvictedBuffersWhileTheyAreReachable() {
        ResourceLruCache cache = new ResourceLruCache(new BufferSizeWeigher());
        byte[] first = new byte[30 * 1024];
        byte[] second = new byte[30 * 1024];
        cache.put("first", first);
        cache.put("second", second);

        // 60 KB exceed the 50 KB budget: "first" left the LRU but is still held weakly.
        assertTrue(cache.lruCache.get("first") == null);
        // The local variable first keeps the array strongly reachable, which is what lets the
        // weakly held entry still return it.
        assertSame(first, cache.get("first"));
        assertSame(second, cache.get("second"));

        // A null value is refused, not stored.
        cache.put("third", null);
        assertNull(cache.get("third"));
    }

    @Test
    public void versionsCompareNumericallyAndTheTwoComparatorsDifferOnSuffixes() {
        app.util.VersionComparator strict = new app.util.VersionComparator();
        media.util.VersionComparator lenient = new media.util.VersionComparator();

        // Parts compare as numbers: 10 is greater than 9, though as text 1.10.0 would sort before
        // 1.9.0. A leading v is ignored, and a two-part string parses to zeros.
        assertEquals(1, strict.compare("1.10.0", "1.9.0"));
        assertEquals(0, strict.compare("v1.2.3", "1.2.3"));
        assertArrayEquals(new Long[]{0L, 0L, 0L}, strict.parseVersion("1.2"));
        // A release-candidate suffix makes the strict one fall back to 0.0.0.
        assertEquals(-1, strict.compare("4.2.3_rc3", "4.2.2"));

        // The lenient comparator reads 4.2.3 out of 4.2.3_rc3 and ignores a fourth part. It still
        // ranks 3.5 below 0.0.1, so the two-part 3.5 is not read as 3.5.0.
        assertEquals(1, lenient.compare("4.2.3_rc3", "4.2.2"));
        assertEquals(0, lenient.compare("1.2.3.4", "1.2.3"));
        assertEquals(-1, lenient.compare("3.5", "0.0.1"));
    }

    @Test
    public void captureTimeIsReadFromFileName() {
        Calendar expected = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so the digits in the names are read as
        // local time, with 123 as the milliseconds.
        expected.set(2024, Calendar.JANUARY, 2, 12, 30, 45);
        expected.set(Calendar.MILLISECOND, 123);

        // The directory and the _00_ part are skipped in the first name, and the (1) suffix in the
        // second; a name that holds only a date gives 0.
        assertEquals(expected.getTimeInMillis(), FileTimeParser.parseCreationTime("/DCIM/IMG_20240102_123045_00_123.insp"));
        assertEquals(expected.getTimeInMillis(), FileTimeParser.parseCreationTime("VID_20240102_123045_123(1).mp4"));
        assertEquals(0L, FileTimeParser.parseCreationTime("IMG_20240102.jpg"));
    }

    @Test
    public void bytesWrittenWithoutOverwriteKeepAnExistingFileUnlessAppended() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kept.bin");
        assertTrue(MTUtils.write2SD(new byte[]{1, 2, 3}, file.getPath(), false));

        // Without overwrite, an existing file is left alone and false is returned. The
        // six-argument form with append true adds the byte at the end, and overwrite true replaces
        // the whole content.
        assertFalse(MTUtils.write2SD(new byte[]{9}, file.getPath(), false));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(file.toPath()));
        assertTrue(MTUtils.write2SD(new byte[]{4}, 0, -1, file.getPath(), false, true));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(file.toPath()));
        assertTrue(MTUtils.write2SD(new byte[]{5}, file.getPath(), true));
        assertArrayEquals(new byte[]{5}, Files.readAllBytes(file.toPath()));
    }

    private static ClipRenderInfo clip(int modelType, int highlights) {
        ClipRenderInfo.FilterInfo color = new ClipRenderInfo.FilterInfo();
        color.setFilterName("color_adjust_filter");
        color.getFilterParams().put(ClipRenderInfo.Filters.ColorAdjustParam.HIGHLIGHTS, highlights);
        ClipRenderInfo.FilterInfo other = new ClipRenderInfo.FilterInfo();
        other.setFilterName("lut_filter");
        ClipRenderInfo info = new ClipRenderInfo();
        info.setModelType(modelType);
        // Both compared clips get this offset, so unless a test changes it, only the highlights
        // value and the model type can differ.
        info.setOffset("2_1480_1480_1500");
        info.setFilterInfos(new ClipRenderInfo.FilterInfo[]{other, color});
        return info;
    }

    @Test
    public void onlyAColorValueChangeCanBeAppliedToARunningClip() {
        // Highlights 10 -> 20: same clip otherwise, so the new values are applied in place.
        ClipCompareResult inPlace = ClipRenderInfoComparator.compare(clip(2, 10), clip(2, 20));
        assertTrue(inPlace.changed);
        assertEquals(20, inPlace.values.get(ClipRenderInfo.Filters.ColorAdjustParam.HIGHLIGHTS));
        // A parameter that neither clip sets is reported as -1 in the values map.
        assertEquals(-1, inPlace.values.get(ClipRenderInfo.Filters.ColorAdjustParam.CA_MODE));

        // Switching the adjustment on (0 -> 20) needs the filter chain rebuilt: no values.
        ClipCompareResult switchedOn = ClipRenderInfoComparator.compare(clip(2, 0), clip(2, 20));
        assertTrue(switchedOn.changed);
        assertNull(switchedOn.values);
        // So does adding the adjustment filter to a clip that had none.
        ClipRenderInfo noAdjust = clip(2, 0);
        noAdjust.setFilterInfos(new ClipRenderInfo.FilterInfo[]{noAdjust.getFilterInfos()[0]});
        ClipCompareResult added = ClipRenderInfoComparator.compare(noAdjust, clip(2, 20));
        assertTrue(added.changed);
        assertNull(added.values);

        // Any other field that differs rules out an in-place update.
        assertFalse(ClipRenderInfoComparator.compare(clip(2, 10), clip(11, 20)).changed);
        ClipRenderInfo otherOffset = clip(2, 20);
        otherOffset.setOffset("2_1500_1500_1500");
        assertFalse(ClipRenderInfoComparator.compare(clip(2, 10), otherOffset).changed);
    }

    private static SimpleVideoParams trimmed(String path, long start, long end) {
        SimpleVideoParams clip = new SimpleVideoParams(new WorkWrapper(path).work);
        clip.setTrim(start, end);
        return clip;
    }

    @Test
    public void aCutSceneProjectPlaysItsTrimmedClipsInTurn() {
        CutsceneProject project = new CutsceneProject();
        project.setVideoParamsList(Arrays.asList(trimmed("/sdcard/VID_1.insv", 1000, 4000),
                trimmed("/sdcard/VID_2.insv", 0, 2500)));

        // (4000 - 1000) + (2500 - 0) = 3000 + 2500 = 5500 of trimmed media.
        assertEquals(5500, project.calculateMediaDuration(), 0);

        // A copy holds its own clips: trimming one of them leaves the project as it was.
        CutsceneProject copy = (CutsceneProject) project.clone();
        ((SimpleVideoParams) copy.getVideoParamsList().get(0)).setTrim(2000, 4000);
        // Only the copy's first clip is retrimmed, to 2000 through 4000: 2000 + 2500 = 4500, while
        // the project stays at 5500.
        assertEquals(4500, copy.calculateMediaDuration(), 0);
        assertEquals(5500, project.calculateMediaDuration(), 0);
        // Its crop list is its own too.
        copy.getVideoParamsList().get(0).getCropViewRectList().add(new ViewRect());
        assertTrue(project.getVideoParamsList().get(0).getCropViewRectList().isEmpty());
    }

    @Test
    public void aQuarterTurnAtThePoleReportsAQuarterTurn() {
        // A quarter turn about Z; the third Euler angle must come back as pi/2 within 1e-4.
        float[] angles = QuaternionUtils.toEulerAngles(new Quaternionf().rotateZ((float) (Math.PI / 2)));

        assertEquals(Math.PI / 2, angles[2], 1e-4);
    }
}
