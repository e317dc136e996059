package com.melsatra.arvbmg.exporter;

/**
 * What an effect export produces, read by the native effects engine.
 */
public class BMGExportInfo {
}
