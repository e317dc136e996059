/*
 * Fixed table of video modes, each a width, height, frame rate, live flag and camera id, with
 * lookups from the camera id or from an exact size, and a comparator for ordering. Both lookups
 * scan values() in declaration order and return the first match, or null. The live flag splits the
 * table in two, so callers must say which set they are in: an id or size from the other set is not
 * found. The constructor sets every entry's type to NORMAL.
 */
package com.melsatra.sdkcamera.camera.model;

import java.util.Comparator;
import java.util.function.Predicate;

/**
 * Video resolutions: width x height at fps. nativeValue is the resolution id the camera uses; the
 * _LIVE_ entries are the live-stream resolutions, looked up apart from the recording ones. The
 * same id names the same size in StreamResolution.
 */
public enum RecordResolution {
    /**
     * Ids run from 1 to 97 in declaration order, so each id is unique; recording modes take 1 to
     * 89 and the live ones 90 to 97.
     */
    CAPTURE_7680_3840_30FPS(7680, 3840, 30, false, 1),
    CAPTURE_7680_3840_25FPS(7680, 3840, 25, false, 2),
    CAPTURE_7680_3840_24FPS(7680, 3840, 24, false, 3),
    CAPTURE_6144_3072_25FPS(6144, 3072, 25, false, 4),
    CAPTURE_6144_3072_24FPS(6144, 3072, 24, false, 5),
    CAPTURE_5888_2880_30FPS(5888, 2880, 30, false, 6),
    CAPTURE_5760_2880_30FPS(5760, 2880, 30, false, 7),
    CAPTURE_5760_2880_25FPS(5760, 2880, 25, false, 8),
    CAPTURE_5760_2880_24FPS(5760, 2880, 24, false, 9),
    CAPTURE_5312_2988_30FPS(5312, 2988, 30, false, 10),
    CAPTURE_5312_2988_25FPS(5312, 2988, 25, false, 11),
    CAPTURE_5312_2988_24FPS(5312, 2988, 24, false, 12),
    CAPTURE_4000_3000_30FPS(4000, 3000, 30, false, 13),
    CAPTURE_4000_3000_25FPS(4000, 3000, 25, false, 14),
    CAPTURE_4000_3000_24FPS(4000, 3000, 24, false, 15),
    CAPTURE_3840_2160_60FPS(3840, 2160, 60, false, 16),
    CAPTURE_3840_2160_50FPS(3840, 2160, 50, false, 17),
    /**
     * Portrait modes repeat a landscape size with width and height swapped and get their own ids:
     * here 18 for 2160x3840, against 19 for 3840x2160, both at 30 fps.
     */
    CAPTURE_2160_3840_30FPS(2160, 3840, 30, false, 18),
    CAPTURE_3840_2160_30FPS(3840, 2160, 30, false, 19),
    CAPTURE_2160_3840_25FPS(2160, 3840, 25, false, 20),
    CAPTURE_3840_2160_25FPS(3840, 2160, 25, false, 21),
    CAPTURE_2160_3840_24FPS(2160, 3840, 24, false, 22),
    CAPTURE_3840_2160_24FPS(3840, 2160, 24, false, 23),
    CAPTURE_3968_1920_30FPS(3968, 1920, 30, false, 24),
    CAPTURE_3840_1920_60FPS(3840, 1920, 60, false, 25),
    CAPTURE_3840_1920_50FPS(3840, 1920, 50, false, 26),
    CAPTURE_3840_1920_30FPS(3840, 1920, 30, false, 27),
    CAPTURE_3840_1920_25FPS(3840, 1920, 25, false, 28),
    CAPTURE_3840_1920_24FPS(3840, 1920, 24, false, 29),
    CAPTURE_3584_2016_60FPS(3584, 2016, 60, false, 30),
    CAPTURE_3584_2016_50FPS(3584, 2016, 50, false, 31),
    CAPTURE_2016_3584_30FPS(2016, 3584, 30, false, 32),
    CAPTURE_3584_2016_30FPS(3584, 2016, 30, false, 33),
    CAPTURE_2016_3584_25FPS(2016, 3584, 25, false, 34),
    CAPTURE_3584_2016_25FPS(3584, 2016, 25, false, 35),
    CAPTURE_2016_3584_24FPS(2016, 3584, 24, false, 36),
    CAPTURE_3584_2016_24FPS(3584, 2016, 24, false, 37),
    CAPTURE_2720_2040_30FPS(2720, 2040, 30, false, 38),
    CAPTURE_2720_2040_25FPS(2720, 2040, 25, false, 39),
    CAPTURE_2720_2040_24FPS(2720, 2040, 24, false, 40),
    CAPTURE_3040_1520_50FPS(3040, 1520, 50, false, 41),
    CAPTURE_3008_1504_100FPS(3008, 1504, 100, false, 42),
    CAPTURE_2720_1530_100FPS(2720, 1530, 100, false, 43),
    CAPTURE_1530_2720_60FPS(1530, 2720, 60, false, 44),
    CAPTURE_2720_1530_60FPS(2720, 1530, 60, false, 45),
    CAPTURE_1530_2720_50FPS(1530, 2720, 50, false, 46),
    CAPTURE_2720_1530_50FPS(2720, 1530, 50, false, 47),
    CAPTURE_1530_2720_30FPS(1530, 2720, 30, false, 48),
    CAPTURE_2720_1530_30FPS(2720, 1530, 30, false, 49),
    CAPTURE_1530_2720_25FPS(1530, 2720, 25, false, 50),
    CAPTURE_2720_1530_25FPS(2720, 1530, 25, false, 51),
    CAPTURE_1530_2720_24FPS(1530, 2720, 24, false, 52),
    CAPTURE_2720_1530_24FPS(2720, 1530, 24, false, 53),
    CAPTURE_1440_2880_60FPS(1440, 2880, 60, false, 54),
    CAPTURE_2880_1440_60FPS(2880, 1440, 60, false, 55),
    CAPTURE_1440_2880_50FPS(1440, 2880, 50, false, 56),
    CAPTURE_2880_1440_50FPS(2880, 1440, 50, false, 57),
    CAPTURE_1440_2880_30FPS(1440, 2880, 30, false, 58),
    CAPTURE_2880_1440_30FPS(2880, 1440, 30, false, 59),
    CAPTURE_1440_2880_25FPS(1440, 2880, 25, false, 60),
    CAPTURE_2880_1440_25FPS(2880, 1440, 25, false, 61),
    CAPTURE_1440_2880_24FPS(1440, 2880, 24, false, 62),
    CAPTURE_2880_1440_24FPS(2880, 1440, 24, false, 63),
    CAPTURE_3840_960_120FPS(3840, 960, 120, false, 64),
    CAPTURE_1440_2560_50FPS(1440, 2560, 50, false, 65),
    CAPTURE_2560_1440_50FPS(2560, 1440, 50, false, 66),
    CAPTURE_1440_2560_30FPS(1440, 2560, 30, false, 67),
    CAPTURE_2560_1440_30FPS(2560, 1440, 30, false, 68),
    CAPTURE_1440_2560_25FPS(1440, 2560, 25, false, 69),
    CAPTURE_2560_1440_25FPS(2560, 1440, 25, false, 70),
    CAPTURE_1440_2560_24FPS(1440, 2560, 24, false, 71),
    CAPTURE_2560_1440_24FPS(2560, 1440, 24, false, 72),
    CAPTURE_1920_1440_30FPS(1920, 1440, 30, false, 73),
    CAPTURE_1920_1440_25FPS(1920, 1440, 25, false, 74),
    CAPTURE_1920_1440_24FPS(1920, 1440, 24, false, 75),
    CAPTURE_2944_736_180FPS(2944, 736, 180, false, 76),
    CAPTURE_1920_1080_200FPS(1920, 1080, 200, false, 77),
    CAPTURE_1080_1920_120FPS(1080, 1920, 120, false, 78),
    CAPTURE_1920_1080_120FPS(1920, 1080, 120, false, 79),
    CAPTURE_1080_1920_60FPS(1080, 1920, 60, false, 80),
    CAPTURE_1920_1080_60FPS(1920, 1080, 60, false, 81),
    CAPTURE_1080_1920_50FPS(1080, 1920, 50, false, 82),
    CAPTURE_1920_1080_50FPS(1920, 1080, 50, false, 83),
    CAPTURE_1080_1920_30FPS(1080, 1920, 30, false, 84),
    CAPTURE_1920_1080_30FPS(1920, 1080, 30, false, 85),
    CAPTURE_1080_1920_25FPS(1080, 1920, 25, false, 86),
    CAPTURE_1920_1080_25FPS(1920, 1080, 25, false, 87),
    CAPTURE_1080_1920_24FPS(1080, 1920, 24, false, 88),
    CAPTURE_1920_1080_24FPS(1920, 1080, 24, false, 89),
    /**
     * Live 2:1 widths are twice the height (1280 gives 2560); the 16:9 widths are the height times
     * 16/9 with the fraction dropped (1280 gives 2275).
     */
    CAPTURE_1280P_30FPS_LIVE_2_1(2560, 1280, 30, true, 90),
    CAPTURE_1280P_30FPS_LIVE_16_9(2275, 1280, 30, true, 91),
    CAPTURE_1080P_30FPS_LIVE_2_1(2160, 1080, 30, true, 92),
    CAPTURE_1080P_30FPS_LIVE_16_9(1920, 1080, 30, true, 93),
    CAPTURE_960P_30FPS_LIVE_2_1(1920, 960, 30, true, 94),
    CAPTURE_960P_30FPS_LIVE_16_9(1706, 960, 30, true, 95),
    CAPTURE_720P_30FPS_LIVE_2_1(1440, 720, 30, true, 96),
    CAPTURE_720P_30FPS_LIVE_16_9(1280, 720, 30, true, 97);

    public final int width;
    public final int height;
    public final int fps;
    /**
     * True only for the eight live-stream entries; both lookups require it to equal the mode asked
     * for.
     */
    public final boolean isLive;
    public final int nativeValue;
    /**
     * Always NORMAL, since the constructor sets it and takes no type argument; sizeValueOf
     * compares it, so asking for another type finds nothing.
     */
    public final ResolutionType type;

    RecordResolution(int width, int height, int fps, boolean isLive, int nativeValue) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.isLive = isLive;
        this.nativeValue = nativeValue;
        this.type = ResolutionType.NORMAL;
    }

    /**
     * The entry with this id among the live or the recording resolutions that passes the filter
     * (a null filter passes all); null when none does.
     */
    public static RecordResolution nativeValueOf(int value, boolean isLiveMode, Predicate<RecordResolution> filter) {
        for (RecordResolution resolution : values()) {
            // Example: nativeValueOf(93, false, null) returns null, because 93 is the live
            // 1920x1080 entry; with isLiveMode true it returns CAPTURE_1080P_30FPS_LIVE_16_9. The
            // filter is tested only on entries whose id and mode already match.
            if (resolution.nativeValue == value && resolution.isLive == isLiveMode
                    && (filter == null || filter.test(resolution))) {
                return resolution;
            }
        }
        // Also null when the filter rejects every entry that otherwise matches.
        return null;
    }

    public static RecordResolution sizeValueOf(int width, int height, int fps, ResolutionType type, boolean isLiveMode) {
        for (RecordResolution resolution : values()) {
            // All five fields must match exactly, with no tolerance; 1920x1080 at 30 fps finds id
            // 85 when not live and id 93 when live.
            if (resolution.width == width && resolution.height == height && resolution.fps == fps
                    && resolution.type == type && resolution.isLive == isLiveMode) {
                return resolution;
            }
        }
        return null;
    }

    /**
     * Larger pictures first, then higher frame rates.
     */
    public static class RecordResolutionComparator implements Comparator<RecordResolution> {
        @Override
        public int compare(RecordResolution o1, RecordResolution o2) {
            // Areas are multiplied as long, so the product cannot overflow int; 3840x2160 gives
            // 8,294,400 and sorts before 3840x1920 at 7,372,800.
            long area1 = (long) o1.width * o1.height;
            long area2 = (long) o2.width * o2.height;
            if (area1 != area2) {
                // A negative result puts o1 first, which gives descending area.
                return area1 > area2 ? -1 : 1;
            }
            // Equal areas fall back to frame rate, highest first, so 3840x2160 at 60 fps comes
            // before the same size at 30 fps; a portrait and a landscape entry of equal area and
            // fps compare as 0.
            return Integer.compare(o2.fps, o1.fps);
        }
    }
}
