package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg's Config (com.arthenica:mobile-ffmpeg-full, not served). No FFmpeg command ever runs
 * in this build (see FFmpeg), so the statistics callback is kept but never called.
 */
public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    /** What a command returns when FFmpeg could not run it. */
    public static final int RETURN_CODE_FAILURE = 1;

    private static StatisticsCallback statisticsCallback;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }
}
