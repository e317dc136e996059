/*
 * Wraps a BMGSessionRender.Callbacks delegate and re-exposes the same interface, so render-session
 * events reach the delegate only through RenderModelUtil.runSafely. Each override builds a lambda
 * or method reference that captures the incoming arguments unchanged and hands it to runSafely. No
 * state is kept beyond the delegate, and the wrapper imposes no call order of its own.
 */
package app.media.preview;

import com.melsatra.arvbmg.previewer.BMGSessionRender;

/**
 * Forwards every callback to the delegate through {@link RenderModelUtil#runSafely}.
 */
public final class CallbacksDispatcher implements BMGSessionRender.Callbacks {
    /**
     * Assigned once in the constructor and never replaced; every callback reads it, so swapping
     * targets means building a new dispatcher.
     */
    public final BMGSessionRender.Callbacks delegate;

    /**
     * No null check here, so a null delegate is only noticed when a callback fires.
     */
    public CallbacksDispatcher(BMGSessionRender.Callbacks delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onComplete(int state) {
        // The int state is captured by value in the lambda, so the delegate sees the value as
        // passed even if runSafely runs it later.
        RenderModelUtil.runSafely(() -> delegate.onComplete(state));
    }

    @Override
    public final void onDashStreamChanged(int streamType) {
        RenderModelUtil.runSafely(() -> delegate.onDashStreamChanged(streamType));
    }

    @Override
    public final void onDecodeReport(int streamType, int errCode) {
        RenderModelUtil.runSafely(() -> delegate.onDecodeReport(streamType, errCode));
    }

    @Override
    public final void onFail(int streamType, String source, String msg) {
        // The String arguments are passed through as the same references, including null, with no
        // copying or checks.
        RenderModelUtil.runSafely(() -> delegate.onFail(streamType, source, msg));
    }

    @Override
    public final void onFpsNotify(double fps) {
        RenderModelUtil.runSafely(() -> delegate.onFpsNotify(fps));
    }

    @Override
    public final void onLifecycleDestroy() {
        RenderModelUtil.runSafely(() -> delegate.onLifecycleDestroy());
    }

    @Override
    public final void onLifecyclePause() {
        RenderModelUtil.runSafely(() -> delegate.onLifecyclePause());
    }

    @Override
    public final void onLifecycleResume() {
        RenderModelUtil.runSafely(() -> delegate.onLifecycleResume());
    }

    @Override
    public final void onPrepareCacheProgress(int percent) {
        RenderModelUtil.runSafely(() -> delegate.onPrepareCacheProgress(percent));
    }

    @Override
    public final void onPrepared() {
        RenderModelUtil.runSafely(() -> delegate.onPrepared());
    }

    @Override
    public final void onPreparedBefore() {
        RenderModelUtil.runSafely(() -> delegate.onPreparedBefore());
    }

    @Override
    public final void onReBuffer(int streamType, int percent) {
        RenderModelUtil.runSafely(() -> delegate.onReBuffer(streamType, percent));
    }

    @Override
    public final void onReload(int streamType, int code) {
        RenderModelUtil.runSafely(() -> delegate.onReload(streamType, code));
    }

    @Override
    public final void onReloadBegin() {
        // Unlike the lambda forms, this method reference reads delegate right away, so a null
        // delegate throws NullPointerException here before runSafely is reached.
        RenderModelUtil.runSafely(delegate::onReloadBegin);
    }

    @Override
    public final void onSeek(int streamType, int errCode, String source, String msg) {
        RenderModelUtil.runSafely(() -> delegate.onSeek(streamType, errCode, source, msg));
    }

    /**
     * Passes its arguments to delegate.onSeekOptOutput, so the delegate receives these events
     * through onSeekOptOutput.
     */
    @Override
    public final void onSeekOptOutput(int streamType, int errCode, String source, String msg) {
        RenderModelUtil.runSafely(() -> delegate.onSeekOptOutput(streamType, errCode, source, msg));
    }

    @Override
    public final void onSkipNotKeyFrame() {
        // Same early evaluation as onReloadBegin: delegate is dereferenced when the reference is
        // made, not inside runSafely.
        RenderModelUtil.runSafely(delegate::onSkipNotKeyFrame);
    }

    @Override
    public final void onStartLoading() {
        RenderModelUtil.runSafely(() -> delegate.onStartLoading());
    }

    @Override
    public final void onStopLoading() {
        RenderModelUtil.runSafely(() -> delegate.onStopLoading());
    }

    @Override
    public final void onSubPrepareCacheProgress(int percent) {
        // Sub-stream callbacks are forwarded to the matching delegate method, never merged into
        // the main-stream ones.
        RenderModelUtil.runSafely(() -> delegate.onSubPrepareCacheProgress(percent));
    }

    @Override
    public final void onSubReload(int streamType, int code) {
        RenderModelUtil.runSafely(() -> delegate.onSubReload(streamType, code));
    }

    @Override
    public final void onSubStreamDecodeReport(int streamType, int errCode) {
        RenderModelUtil.runSafely(() -> delegate.onSubStreamDecodeReport(streamType, errCode));
    }

    @Override
    public final void onSubStreamFail(int streamType, String source, String msg) {
        RenderModelUtil.runSafely(() -> delegate.onSubStreamFail(streamType, source, msg));
    }

    @Override
    public final void onSubStreamPrepared() {
        RenderModelUtil.runSafely(() -> delegate.onSubStreamPrepared());
    }

    @Override
    public final void onSubStreamReBuffer(int streamType, int percent) {
        RenderModelUtil.runSafely(() -> delegate.onSubStreamReBuffer(streamType, percent));
    }

    @Override
    public final void onSubStreamSeek(int streamType, int errCode, String source, String msg) {
        RenderModelUtil.runSafely(() -> delegate.onSubStreamSeek(streamType, errCode, source, msg));
    }
}
