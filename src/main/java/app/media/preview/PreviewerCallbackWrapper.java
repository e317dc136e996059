/*
 * Forwards every previewer render callback to a wrapped callback, with its arguments unchanged and
 * in the same order. Calls that return nothing go through RenderModelUtil.runSafely. Every call
 * whose result the caller receives (clip render info, Lottie setup and update, multiview and
 * sky-mirror data, track flash, view rect) goes through
 * RenderModelUtil.runJniCallbackWithException and returns what that helper yields. Only
 * onGetClipRenderInfo adds a step of its own: it validates the returned model before handing it
 * back. The wrapper keeps no state besides the wrapped callback, so it adds no call-order
 * requirement of its own.
 */
package app.media.preview;

import com.melsatra.algorithm.SingleTargetTrackInfo;
import com.melsatra.algorithm.StapleTrackResult;
import com.melsatra.algorithm.deeptrack.DeepTrackInfo;
import com.melsatra.arvbmg.exporter.ViewRect;
import com.melsatra.arvbmg.previewer.BMGSessionRender;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.previewer.MultiViewRectInfo;
import com.melsatra.arvbmg.render.filter.BlendImageInfo;
import com.melsatra.arvbmg.render.lottie.transform.LottieUpdateInfo;
import org.joml.Matrix4f;

public final class PreviewerCallbackWrapper implements BMGSessionRender.PreviewerRenderCallback {
    /**
     * Target of every forwarded call; it is final, so it stays fixed once the constructor has run.
     */
    public final BMGSessionRender.PreviewerRenderCallback callback;

    public PreviewerCallbackWrapper( BMGSessionRender.PreviewerRenderCallback callback ) {
        this.callback = callback;
    }

    @Override
    public final void onCutSceneFrameRender(
            int clipIndex,
            double frameTimestamp,
            double projectionBounds,
            double scaleRatio,
            double rotationAngle,
            boolean applyTransform,
            int storagePath,
            double miniMapLeft,
            double miniMapTop,
            double miniMapRight,
            double miniMapBottom,
            boolean fishEyeMode
    ) {
        // All twelve cut-scene arguments are captured by the lambda and passed on as received, so
        // a change to the interface signature must be mirrored in this argument list.
        RenderModelUtil.runSafely( () -> callback.onCutSceneFrameRender( clipIndex, frameTimestamp, projectionBounds, scaleRatio, rotationAngle, applyTransform, storagePath, miniMapLeft, miniMapTop, miniMapRight, miniMapBottom, fishEyeMode ) );
    }

    @Override
    public final void onDeepTrackSingleTargetResult( DeepTrackInfo.DeepTrackResult trackingResult ) {
        RenderModelUtil.runSafely( () -> callback.onDeepTrackSingleTargetResult( trackingResult ) );
    }

    @Override
    public final void onDeepTrackSingleTargetResultError( int errorCode ) {
        RenderModelUtil.runSafely( () -> callback.onDeepTrackSingleTargetResultError( errorCode ) );
    }

    @Override
    public final void onDeepTrackSingleTargetSkeletonCount( int count ) {
        RenderModelUtil.runSafely( () -> callback.onDeepTrackSingleTargetSkeletonCount( count ) );
    }

    @Override
    public final void onFrameRender( int clipIndex, double frameTimestamp, double projectionBounds, double scaleRatio, double rotationAngle ) {
        RenderModelUtil.runSafely( () -> callback.onFrameRender( clipIndex, frameTimestamp, projectionBounds, scaleRatio, rotationAngle ) );
    }

    @Override
    public final ClipRenderInfo onGetClipRenderInfo( int clipIndex, int frameCount ) {
        // The lambda returns the callback's own result object, so what comes back is the same
        // instance the wrapped callback produced, not a copy.
        return RenderModelUtil.runJniCallbackWithException( () -> {
            ClipRenderInfo renderInfo = callback.onGetClipRenderInfo( clipIndex, frameCount );
            // Validation runs inside the guarded lambda, so whatever validateRenderModel does with
            // a bad model happens under the same guard as the callback call itself.
            RenderModelUtil.validateRenderModel( renderInfo );
            return renderInfo;
        } );
    }

    @Override
    public final BMGSessionRender.LottieSetupInfo onLottieSetup( int clipIndex, int storagePath, double scaleRatio, int projectionBounds ) {
        // Value-returning callbacks use runJniCallbackWithException rather than runSafely because
        // the caller needs a result back; the Lottie setup info is returned without validation.
        return RenderModelUtil.runJniCallbackWithException( () -> callback.onLottieSetup( clipIndex, storagePath, scaleRatio, projectionBounds ) );
    }

    @Override
    public final LottieUpdateInfo onLottieUpdate( int clipIndex, int frameTimestamp, double rotationAngle ) {
        // Same pattern as onLottieSetup; here frameTimestamp is an int, unlike the double
        // timestamps of the frame-render callbacks.
        return RenderModelUtil.runJniCallbackWithException( () -> callback.onLottieUpdate( clipIndex, frameTimestamp, rotationAngle ) );
    }

    @Override
    public final boolean onMultiviewFrameRender( int clipIndex, double frameTimestamp, double projectionBounds, double scaleRatio, double rotationAngle ) {
        // The boolean result travels back through the same helper as the object-returning
        // callbacks.
        return RenderModelUtil.runJniCallbackWithException( () -> callback.onMultiviewFrameRender( clipIndex, frameTimestamp, projectionBounds, scaleRatio, rotationAngle ) );
    }

    @Override
    public final void onRenderBefore() {
        RenderModelUtil.runSafely( () -> callback.onRenderBefore() );
    }

    @Override
    public final void onRenderNotify( int clipIndex, int frameTimestamp, int projectionBounds ) {
        RenderModelUtil.runSafely( () -> callback.onRenderNotify( clipIndex, frameTimestamp, projectionBounds ) );
    }

    @Override
    public final void onSingleTargetTrackError( int errorCode ) {
        RenderModelUtil.runSafely( () -> callback.onSingleTargetTrackError( errorCode ) );
    }

    @Override
    public final void onSingleTargetTrackResult( SingleTargetTrackInfo.TrackResult trackResult ) {
        RenderModelUtil.runSafely( () -> callback.onSingleTargetTrackResult( trackResult ) );
    }

    @Override
    public final void onSingleTargetTrackStop( int trackingStatus ) {
        RenderModelUtil.runSafely( () -> callback.onSingleTargetTrackStop( trackingStatus ) );
    }

    @Override
    public final Matrix4f onSkyMirrorRender( int clipIndex, double frameTimestamp, double projectionBounds, double scaleRatio, double rotationAngle ) {
        // The Matrix4f is the wrapped callback's own instance; the wrapper neither copies nor
        // checks it.
        return RenderModelUtil.runJniCallbackWithException( () -> callback.onSkyMirrorRender( clipIndex, frameTimestamp, projectionBounds, scaleRatio, rotationAngle ) );
    }

    @Override
    public final void onStapleTrackError( int errorCode ) {
        RenderModelUtil.runSafely( () -> callback.onStapleTrackError( errorCode ) );
    }

    @Override
    public final void onStapleTrackResult( StapleTrackResult stapleTrackResult ) {
        RenderModelUtil.runSafely( () -> callback.onStapleTrackResult( stapleTrackResult ) );
    }

    @Override
    public final void onStapleTrackStop() {
        // Stop notifications are routed like the other void calls, through runSafely rather than
        // the value-returning helper.
        RenderModelUtil.runSafely( () -> callback.onStapleTrackStop() );
    }

    @Override
    public final void onStopTrack( long trackId ) {
        RenderModelUtil.runSafely( () -> callback.onStopTrack( trackId ) );
    }

    @Override
    public final void onSubStreamFrameRender( int clipIndex, double frameTimestamp, double projectionBounds, double scaleRatio, double rotationAngle ) {
        RenderModelUtil.runSafely( () -> callback.onSubStreamFrameRender( clipIndex, frameTimestamp, projectionBounds, scaleRatio, rotationAngle ) );
    }

    @Override
    public final BlendImageInfo onTrackFlash( int clipIndex, double frameTimestamp, double projectionBounds, double scaleRatio ) {
        // Blend image info is returned unvalidated; only clip render info goes through
        // validateRenderModel.
        return RenderModelUtil.runJniCallbackWithException( () -> callback.onTrackFlash( clipIndex, frameTimestamp, projectionBounds, scaleRatio ) );
    }

    @Override
    public final void onTrackStart( String trackName, boolean trackStarted ) {
        // The track name is forwarded exactly as received, null included.
        RenderModelUtil.runSafely( () -> callback.onTrackStart( trackName, trackStarted ) );
    }

    @Override
    public final void onTrackUpdate(
            int clipIndex,
            long frameTimestamp,
            float projectionBounds,
            float[] viewMatrix,
            float[] projectionMatrix,
            float[] modelMatrix
    ) {
        // The three float arrays are passed as the same references, so the wrapped callback sees,
        // and may alter, the caller's arrays directly.
        RenderModelUtil.runSafely( () -> callback.onTrackUpdate( clipIndex, frameTimestamp, projectionBounds, viewMatrix, projectionMatrix, modelMatrix ) );
    }

    @Override
    public final MultiViewRectInfo onUpdateMultiviewInfo( int clipIndex, double frameTimestamp, double projectionBounds, double scaleRatio, double rotationAngle ) {
        // Multiview info follows the same unvalidated return path as onUpdateViewRect below.
        return RenderModelUtil.runJniCallbackWithException( () -> callback.onUpdateMultiviewInfo( clipIndex, frameTimestamp, projectionBounds, scaleRatio, rotationAngle ) );
    }

    @Override
    public final ViewRect onUpdateViewRect( int clipIndex, double frameTimestamp, double projectionBounds, double scaleRatio, double rotationAngle ) {
        return RenderModelUtil.runJniCallbackWithException( () -> callback.onUpdateViewRect( clipIndex, frameTimestamp, projectionBounds, scaleRatio, rotationAngle ) );
    }
}
