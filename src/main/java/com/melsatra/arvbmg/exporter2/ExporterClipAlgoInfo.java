package com.melsatra.arvbmg.exporter2;

/**
 * Which algorithms the export engine ran on a clip, handed to IExportListener.onExportClipAlgoInfo; the engine fills it, the Java side only passes it on.
 */
public class ExporterClipAlgoInfo {
}
