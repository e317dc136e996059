package com.melsatra.arvbmg.exporter2;

/**
 * The export engine's performance report for a whole export, handed to IExportListener.onExportPerformance; the engine fills it, the Java side only passes it on.
 */
public class INSTotalExportVideoData {
}
