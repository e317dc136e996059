/*
 * Wraps a CapturePipelineCallback so each of the six camera-pipeline events is forwarded through
 * RenderModelUtil.runSafely. If the delegate throws an Exception, it is rethrown on a new thread.
 * The calling thread then pauses five seconds and returns normally, instead of propagating the
 * exception into the engine.
 */
package app.media.preview;

import com.melsatra.arvbmg.previewer.BMGCameraPreviewerSessionRender;
import com.melsatra.insta360.basemedia.ui.player.capture.CapturePipelineCallback;
import com.melsatra.onestream.pipeline.ICameraPreviewPipeline;

public final class ThreadSafeCameraPipelineCallback implements BMGCameraPreviewerSessionRender.CameraPipelineCallback {

    /**
     * Typed as the engine's callback interface, while the constructor accepts only a
     * CapturePipelineCallback. Every event is forwarded to it unchanged, with the same arguments.
     */
    public final BMGCameraPreviewerSessionRender.CameraPipelineCallback delegate;

    public ThreadSafeCameraPipelineCallback(CapturePipelineCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onCreateCameraPipeline(ICameraPreviewPipeline pipeline) {
        RenderModelUtil.runSafely(() -> delegate.onCreateCameraPipeline(pipeline));
    }

    @Override
    public final void onReleaseCameraPipeline(ICameraPreviewPipeline pipeline) {
        RenderModelUtil.runSafely(() -> delegate.onReleaseCameraPipeline(pipeline));
    }

    @Override
    public final void onUpdateHistogram(int[] hist) {
        RenderModelUtil.runSafely(() -> delegate.onUpdateHistogram(hist));
    }

    @Override
    public final void onCameraRotation(int angle) {
        RenderModelUtil.runSafely(() -> delegate.onCameraRotation(angle));
    }

    @Override
    public final void onCameraMultiviewTrackInfo(float[] trackInfo, double progress) {
        RenderModelUtil.runSafely(() -> delegate.onCameraMultiviewTrackInfo(trackInfo, progress));
    }

    @Override
    public final void onCameraMultiviewTrackError(int v4l2Code, int clipIndex, double clipProgressSeconds) {
        RenderModelUtil.runSafely(() -> delegate.onCameraMultiviewTrackError(v4l2Code, clipIndex, clipProgressSeconds));
    }
}
