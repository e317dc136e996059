/*
 * Stand-in for the exporter engine's progress and state callback, which is not in this tree. The
 * project's code implements it; with no exporter it is never called.
 */
package com.melsatra.arvbmg.exporter;

public interface OneExportCallback {
    void onExportProgressNotify(double progress);

    void onExportStateNotify(int stage, int phase, ExportError errorInfo);
}
