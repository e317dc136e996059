package com.melsatra.insta360.basemedia.asset;

/**
 * One audio track of a media file, as the native parser reports it.
 */
public class AudioTrackInfo {
    /**
     * Samples per second, stored as the parser reports it with no check.
     */
    public int trackIndex;
    public int channelCount;
    public int sampleRate;
}
