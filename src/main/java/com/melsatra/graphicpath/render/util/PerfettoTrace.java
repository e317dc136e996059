package com.melsatra.graphicpath.render.util;

/**
 * 用于集成 Perfetto Trace SDK，采集 native trace 信息
 *
 * 使用方法
 * 1. 开始采集trace
 *      调用 PerfettoTrace.enableTrace(true);
 * 2. 停止输出trace
 *      调用 PerfettoTrace.stopTraceAndSaveToFile(traceFileName, output_fp);
 */
public final class PerfettoTrace {

    /**
     * Starts or stops native trace capture; call with true before stopTraceAndSaveToFile.
     */
    public static native void enableTrace(boolean enable);
    public static native boolean stopTraceAndSaveToFile(String traceFileName, String savePath);
}
