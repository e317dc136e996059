/*
 * Stand-in for the native camera preview session of the effects engine, which is not in this tree.
 * Only the histogram refresh its callers make and the callback types its owner implements are
 * here; with no engine there is nothing to refresh and no callback is made.
 */
package com.melsatra.arvbmg.previewer;

import com.melsatra.onestream.pipeline.ICameraPreviewPipeline;

public class BMGCameraPreviewerSessionRender {

    public void updateHistorgram() {
    }

    /**
     * Camera pipeline events the preview session reports.
     */
    public interface CameraPipelineCallback {
        void onCreateCameraPipeline(ICameraPreviewPipeline pipeline);
        void onReleaseCameraPipeline(ICameraPreviewPipeline pipeline);
        void onUpdateHistogram(int[] hist);
        void onCameraRotation(int angle);
        void onCameraMultiviewTrackInfo(float[] trackInfo, double progress);
        void onCameraMultiviewTrackError(int v4l2Code, int clipIndex, double clipProgressSeconds);
    }

    /**
     * What the preview session asks its owner for while rendering.
     */
    public interface CameraPreviewRenderCallback {
        void onDecodeResolutionChanged();
        ClipRenderInfo onGetCameraHistorgramClipRenderInfo();
        ClipRenderInfo onGetCameraLiveClipRenerInfo();
        MultiViewRectInfo onGetCameraLiveMultivewRectInfo();
        boolean onGetCameraLiveMultiviewFrameRender();
        ClipRenderInfo onGetCameraMultviewTrackClipRenderInfo();
        void onGetReleaseStabSwitchState(boolean isVertical);
        void onStabilizerUpdateComplete();
    }
}
