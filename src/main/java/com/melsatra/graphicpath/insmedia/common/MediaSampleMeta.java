package com.melsatra.graphicpath.insmedia.common;

/**
 * Timing of one media sample, filled by the native media engine.
 */
public class MediaSampleMeta {
}
