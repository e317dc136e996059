package com.melsatra.arvbmg.exporter2;

/**
 * The export engine's performance report for one clip of an export, handed to IExportListener.onExportPerformance with the total; the engine fills it, the Java side only passes it on.
 */
public class INSSingleExportClipData {
}
