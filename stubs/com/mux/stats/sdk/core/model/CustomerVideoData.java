package com.mux.stats.sdk.core.model;

/** Stand-in for Mux Data's CustomerVideoData: what the app says about the video. */
public class CustomerVideoData extends BaseQueryData {
    public void setVideoDuration(Long duration) {
        put("video_duration", duration);
    }

    public void setVideoTitle(String title) {
        put("video_title", title);
    }

    public void setVideoId(String id) {
        put("video_id", id);
    }

    public void setVideoSourceUrl(String url) {
        put("video_source_url", url);
    }

    public void setVideoSeries(String series) {
        put("video_series", series);
    }

    public void setVideoContentType(String contentType) {
        put("video_content_type", contentType);
    }
}
