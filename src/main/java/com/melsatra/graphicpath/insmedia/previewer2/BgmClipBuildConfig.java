package com.melsatra.graphicpath.insmedia.previewer2;

/**
 * One background-music clip for the exporter: which part of the audio file (source times) plays
 * where in the output (positionInMediaTimeMs, -1 for the start), at what volume, with what fades.
 */
public final class BgmClipBuildConfig {
    public String url;
    public double totalSrcDurationMs;
    public double positionInMediaTimeMs = -1;
    public double startSrcTimeMs = 0.0;
    public double endSrcTimeMs = 0.0;
    public double volume = 1.0;
    public double afadeInDurationMs = 1000; // 1s
    public double afadeOutDurationMs = 1000; // 1s

    /**
     * Only url and total source duration are required; the rest keep their defaults, including
     * 1000 ms fades and volume 1.0.
     */
    public BgmClipBuildConfig(String url, double totalSrcDurationMs) {
        this.url = url;
        this.totalSrcDurationMs = totalSrcDurationMs;
    }
}
