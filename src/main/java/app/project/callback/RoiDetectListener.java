/*
 * Callback receiving a RoiDetect result paired with an int request id.
 */
package app.project.callback;

import com.melsatra.algorithm.RoiDetect;

/**
 * 检测结果回调
 */
public interface RoiDetectListener {
    void onDetectResult(int requestId, RoiDetect.DetectResult result);
}
