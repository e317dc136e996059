package com.mux.stats.sdk.muxstats;

/** Stand-in for Mux Data's IPlayerListener: what the player tells the analytics core about playback. */
public interface IPlayerListener {
    long getCurrentPosition();
    String getMimeType();
    Integer getSourceWidth();
    Integer getSourceHeight();
    Integer getSourceAdvertisedBitrate();
    Float getSourceAdvertisedFramerate();
    Long getSourceDuration();
    boolean isPaused();
    boolean isBuffering();
    int getPlayerViewWidth();
    int getPlayerViewHeight();
    Long getPlayerProgramTime();
    Long getPlayerManifestNewestTime();
    Long getVideoHoldback();
    Long getVideoPartHoldback();
    Long getVideoPartTargetDuration();
    Long getVideoTargetDuration();
}
