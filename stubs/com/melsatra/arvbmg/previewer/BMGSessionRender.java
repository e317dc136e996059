/*
 * Stand-in for the native previewer session of the effects engine, which is not in this tree. It
 * holds only the callback types that the project's code implements for the engine to call; with no
 * engine none of them is called.
 */
package com.melsatra.arvbmg.previewer;

import com.melsatra.algorithm.SingleTargetTrackInfo;
import com.melsatra.algorithm.StapleTrackResult;
import com.melsatra.algorithm.deeptrack.DeepTrackInfo;
import com.melsatra.arvbmg.Applets.PanoTransPlusAnimation;
import com.melsatra.arvbmg.exporter.ViewRect;
import com.melsatra.arvbmg.render.filter.BlendImageInfo;
import com.melsatra.arvbmg.render.lottie.transform.LottieUpdateInfo;

import org.joml.Matrix4f;

public class BMGSessionRender {

    /**
     * Asked by the engine for the object states of the current frame.
     */
    public interface ObjectControllerCallback {
        PanoTransPlusAnimation.ObjectState[] onGetObjectControllerState(boolean isClipped);
    }

    /**
     * Playback and loading events the session reports.
     */
    public interface Callbacks {
        void onComplete(int state);
        void onDashStreamChanged(int streamType);
        void onDecodeReport(int streamType, int errCode);
        void onFail(int streamType, String source, String msg);
        void onFpsNotify(double fps);
        void onLifecycleDestroy();
        void onLifecyclePause();
        void onLifecycleResume();
        void onPrepareCacheProgress(int percent);
        void onPrepared();
        void onPreparedBefore();
        void onReBuffer(int streamType, int percent);
        void onReload(int streamType, int code);
        void onReloadBegin();
        void onSeek(int streamType, int errCode, String source, String msg);
        void onSeekOptOutput(int streamType, int errCode, String source, String msg);
        void onSkipNotKeyFrame();
        void onStartLoading();
        void onStopLoading();
        void onSubPrepareCacheProgress(int percent);
        void onSubReload(int streamType, int code);
        void onSubStreamDecodeReport(int streamType, int errCode);
        void onSubStreamFail(int streamType, String source, String msg);
        void onSubStreamPrepared();
        void onSubStreamReBuffer(int streamType, int percent);
        void onSubStreamSeek(int streamType, int errCode, String source, String msg);
    }

    /**
     * The lottie overlay set up for a clip; filled and read by the engine.
     */
    public static class LottieSetupInfo {
    }

    /**
     * What the session reports and asks its owner for while it renders each frame.
     */
    public interface PreviewerRenderCallback {
        void onCutSceneFrameRender(int clipIndex, double frameTimestamp, double projectionBounds, double scaleRatio, double rotationAngle, boolean applyTransform, int storagePath, double miniMapLeft, double miniMapTop, double miniMapRight, double miniMapBottom, boolean fishEyeMode);
        void onDeepTrackSingleTargetResult(DeepTrackInfo.DeepTrackResult trackingResult);
        void onDeepTrackSingleTargetResultError(int errorCode);
        void onDeepTrackSingleTargetSkeletonCount(int count);
        void onFrameRender(int clipIndex, double frameTimestamp, double projectionBounds, double scaleRatio, double rotationAngle);
        ClipRenderInfo onGetClipRenderInfo(int clipIndex, int frameCount);
        LottieSetupInfo onLottieSetup(int clipIndex, int storagePath, double scaleRatio, int projectionBounds);
        LottieUpdateInfo onLottieUpdate(int clipIndex, int frameTimestamp, double rotationAngle);
        boolean onMultiviewFrameRender(int clipIndex, double frameTimestamp, double projectionBounds, double scaleRatio, double rotationAngle);
        void onRenderBefore();
        void onRenderNotify(int clipIndex, int frameTimestamp, int projectionBounds);
        void onSingleTargetTrackError(int errorCode);
        void onSingleTargetTrackResult(SingleTargetTrackInfo.TrackResult trackResult);
        void onSingleTargetTrackStop(int trackingStatus);
        Matrix4f onSkyMirrorRender(int clipIndex, double frameTimestamp, double projectionBounds, double scaleRatio, double rotationAngle);
        void onStapleTrackError(int errorCode);
        void onStapleTrackResult(StapleTrackResult stapleTrackResult);
        void onStapleTrackStop();
        void onStopTrack(long trackId);
        void onSubStreamFrameRender(int clipIndex, double frameTimestamp, double projectionBounds, double scaleRatio, double rotationAngle);
        BlendImageInfo onTrackFlash(int clipIndex, double frameTimestamp, double projectionBounds, double scaleRatio);
        void onTrackStart(String trackName, boolean trackStarted);
        void onTrackUpdate(int clipIndex, long frameTimestamp, float projectionBounds, float[] viewMatrix, float[] projectionMatrix, float[] modelMatrix);
        MultiViewRectInfo onUpdateMultiviewInfo(int clipIndex, double frameTimestamp, double projectionBounds, double scaleRatio, double rotationAngle);
        ViewRect onUpdateViewRect(int clipIndex, double frameTimestamp, double projectionBounds, double scaleRatio, double rotationAngle);
    }
}
