package com.arthenica.mobileffmpeg;

/** Stand-in for mobile-ffmpeg's MediaInformation: what FFprobe found in a media file. */
public class MediaInformation {
    private final String duration;

    MediaInformation(String duration) {
        this.duration = duration;
    }

    /** Duration in seconds, as text (e.g. "9.000000"). */
    public String getDuration() {
        return duration;
    }
}
