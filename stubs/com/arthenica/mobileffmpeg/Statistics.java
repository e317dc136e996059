package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg's Statistics: the progress of a running FFmpeg command. */
public class Statistics {
    /**
     * Never set here, so getTime always gives 0, unlike mobile-ffmpeg's live progress.
     */
    private int time;

    /** Time of the output reached so far, in milliseconds. */
    public int getTime() {
        return time;
    }
}
