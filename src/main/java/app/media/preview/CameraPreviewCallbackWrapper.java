/*
 * Adapts a CapturePreviewCallback to the SDK's CameraPreviewRenderCallback by holding it as the
 * delegate and passing each of the eight callbacks to the delegate method of the same name.
 * Arguments pass through unchanged. For callbacks that return render info or a flag, the value
 * RenderModelUtil hands back becomes the wrapper's result. The class keeps no other state.
 */
package app.media.preview;

import com.melsatra.arvbmg.previewer.BMGCameraPreviewerSessionRender;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.previewer.MultiViewRectInfo;
import com.melsatra.insta360.basemedia.ui.player.capture.CapturePreviewCallback;

/**
 * Forwards every SDK render callback to the delegate through RenderModelUtil.
 */
public final class CameraPreviewCallbackWrapper implements BMGCameraPreviewerSessionRender.CameraPreviewRenderCallback {

    /**
     * Every call goes through RenderModelUtil: void callbacks via runSafely, callbacks with a
     * return value via runJniCallbackWithException.
     */
    public final BMGCameraPreviewerSessionRender.CameraPreviewRenderCallback delegate;

    /**
     * No null check is made. With a null delegate, each method reference below throws
     * NullPointerException as soon as it is evaluated, before RenderModelUtil is called. The
     * lambda in onGetReleaseStabSwitchState fails only when it runs.
     */
    public CameraPreviewCallbackWrapper(
            final CapturePreviewCallback delegate
    ) {
        this.delegate = delegate;
    }

    @Override
    public void onDecodeResolutionChanged() {
        RenderModelUtil.runSafely(delegate::onDecodeResolutionChanged);
    }

    @Override
    public ClipRenderInfo onGetCameraHistorgramClipRenderInfo() {
        return RenderModelUtil.runJniCallbackWithException(delegate::onGetCameraHistorgramClipRenderInfo);
    }

    @Override
    public ClipRenderInfo onGetCameraLiveClipRenerInfo() {
        return RenderModelUtil.runJniCallbackWithException(delegate::onGetCameraLiveClipRenerInfo);
    }

    @Override
    public MultiViewRectInfo onGetCameraLiveMultivewRectInfo() {
        return RenderModelUtil.runJniCallbackWithException(delegate::onGetCameraLiveMultivewRectInfo);
    }

    @Override
    public boolean onGetCameraLiveMultiviewFrameRender() {
        return RenderModelUtil.runJniCallbackWithException(delegate::onGetCameraLiveMultiviewFrameRender);
    }

    @Override
    public ClipRenderInfo onGetCameraMultviewTrackClipRenderInfo() {
        return RenderModelUtil.runJniCallbackWithException(delegate::onGetCameraMultviewTrackClipRenderInfo);
    }

    @Override
    public void onGetReleaseStabSwitchState(boolean isVertical) {
        // A lambda is used here because the call takes an argument; isVertical is captured and
        // passed on as is.
        RenderModelUtil.runSafely(() -> delegate.onGetReleaseStabSwitchState(isVertical));
    }

    @Override
    public void onStabilizerUpdateComplete() {
        RenderModelUtil.runSafely(delegate::onStabilizerUpdateComplete);
    }
}
