package com.melsatra.algorithm;

/**
 * Results of the native auto pano-cut filter, which picks the shots of a panoramic video.
 */
public class AutoPanoCutFilter {

    /**
     * The filter's whole result as the native side keeps it, handed back to build movies.
     */
    public static class AutoPanoCutFilterResKit {
    }

    /**
     * One result of the filter.
     */
    public static class AutoPanoCutFilterResult {
    }
}
