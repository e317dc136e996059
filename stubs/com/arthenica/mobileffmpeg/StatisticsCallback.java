package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg's StatisticsCallback: receives the progress of running commands. */
public interface StatisticsCallback {
    void apply(Statistics statistics);
}
