/*
 * Callback receiving a FlatDetector result paired with an int request id.
 */
package app.project.callback;

import com.melsatra.algorithm.detect.FlatDetector;

/**
 * 检测结果回调
 */
public interface FlatDetectListener {
    void onFlatDetectResult(int requestId, FlatDetector.FlatDetectResult result);
}
