package com.mux.stats.sdk.core.model;

/** Stand-in for Mux Data's VideoData: what the player found out about the video source. */
public class VideoData extends BaseQueryData {
    public void setVideoSourceDuration(Long duration) {
        put("video_source_duration", duration);
    }

    public void setVideoSourceUrl(String url) {
        put("video_source_url", url);
    }

    public void setVideoTitle(String title) {
        put("video_title", title);
    }

    public void setVideoSourceWidth(Integer width) {
        put("video_source_width", width);
    }

    public void setVideoSourceHeight(Integer height) {
        put("video_source_height", height);
    }
}
