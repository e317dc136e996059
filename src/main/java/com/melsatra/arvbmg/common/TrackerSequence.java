package com.melsatra.arvbmg.common;

/**
 * A sequence of tracked view targets over time, filled and read by the native effects engine.
 */
public class TrackerSequence {
}
