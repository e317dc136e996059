/*
 * Receives runner events: progress, performance JSON, and success, error or cancellation along
 * with its result.
 */
package com.melsatra.algorithm.analyzeAlgo.base;

public interface AnalyzeRunnerCallbacks {

    void onProgress(double progress);
    void onPerformanceJson(String performanceJson);
    void onSuccess(AnalyzeResultBase analyzeResult);
    void onError(AnalyzeError analyzeError);
    void onCancel(AnalyzeResultBase analyzeResult);

}
