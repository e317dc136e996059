/*
 * Receives per-frame callbacks from the session renderer and passes the few it uses on to the
 * owning CapturePlayerView. Before each render, once the view is ready, it asks a main-looper
 * handler for two messages, runs the view's pending work and at most one queued setting runnable.
 * The multiview callbacks read their answers from the view, and the frame callbacks feed the
 * view's frame listener. The remaining callbacks return null or do nothing.
 */
package com.melsatra.insta360.basemedia.ui.player.capture;

import android.os.Looper;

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
import com.melsatra.insta360.basemedia.ui.player.listener.ICapturePlayerViewListener;
import app.export.overlay.ExtraViewRenderer;
import app.render.export.IteratorCasts;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.Locale;

public final class ParseOptions implements BMGSessionRender.PreviewerRenderCallback {

    /**
     * The view whose state, queues and listeners these callbacks read and update.
     */
    public final CapturePlayerView data;

    /**
     * Bound to the main looper, so messages sent from render callbacks are handled on the main
     * thread.
     */
    public final PlayerHandler handler;

    public ParseOptions(CapturePlayerView data) {
        this.data = data;
        handler = new PlayerHandler(this, Looper.getMainLooper());
        new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    }

    @Override
    public void onRenderBefore() {
        // Until the view reports ready, the whole pre-render step is skipped, including both
        // message requests and the queued work.
        if (data.isReady()) {
            // The hasMessages guard keeps at most one 2001 message queued when frames arrive
            // faster than the main thread handles them.
            if (!handler.hasMessages(2001))
                handler.sendEmptyMessage(2001);

            // The order here is fixed: message 2001 is requested first, then pending work and one
            // setting runnable run, and only then is 2000 requested.
            data.processPending();

            // pollFirst returns null on an empty queue and takes only one runnable per frame, so a
            // backlog of three settings needs three render passes to drain.
            final Runnable task = data.settingRunnables.pollFirst();
            if (task != null) {
                CapturePlayerView.log.d("execute a setting runnable~");
                task.run();
            }

            if (!handler.hasMessages(2000))
                handler.sendEmptyMessage(2000);
        }
    }

    @Override
    public ClipRenderInfo onGetClipRenderInfo(int localIndex, int line) {
        return null;
    }

    @Override
    public BMGSessionRender.LottieSetupInfo onLottieSetup(int lottieType, int localIndex, double absIn, int line) {
        return null;
    }

    @Override
    public LottieUpdateInfo onLottieUpdate(int localIndex, int line, double curTime) {
        return null;
    }

    @Override
    public ViewRect onUpdateViewRect(int videoOffset, double videoDuration, double videoAbsIn, double videoAbsOut, double curTime) {
        return null;
    }

    @Override
    public Matrix4f onSkyMirrorRender(int videoOffset, double videoDuration, double videoAbsIn, double videoAbsOut, double curTime) {
        return null;
    }

    @Override
    public boolean onMultiviewFrameRender(int videoOffset, double videoDuration, double videoAbsIn, double videoAbsOut, double curTime) {
        // Whether this frame is drawn as multiview is read from the view on every call, so a
        // change takes effect on the next frame.
        return data.isApplyMultiView();
    }

    @Override
    public MultiViewRectInfo onUpdateMultiviewInfo(int videoOffset, double videoDuration, double videoAbsIn, double videoAbsOut, double curTime) {
        // The layout rectangles also come straight from the view each frame.
        return data.getMultiViewRectInfo();
    }

    @Override
    public void onCutSceneFrameRender(int videoOffset, double videoDuration, double videoAbsIn, double videoAbsOut,
                                      double curTime, boolean hasCut, int cutParamCount, double cutRectOL, double cutRectOT,
                                      double cutRectW, double cutRectH, boolean renderClipVideo) {

    }

    @Override
    public void onFrameRender(int videoOffset, double videoDuration, double videoAbsIn, double videoAbsOut, double curTime) {
        // The view's current time is taken from the videoDuration argument.
        data.currentTime = videoDuration;
        ExtraViewRenderer renderer = data.extraViewRenderer;
        // With a render target set and a non-empty callback list, this call ends by throwing, so
        // the frame listener below is reached only when no target is set or the list is empty.
        if (renderer != null && renderer.renderTarget != null) {
            Iterator iterator = renderer.callbacks.iterator();
            // the helper builds the exception raised for the first element
            if (iterator.hasNext()) {
                throw IteratorCasts.castNext(iterator);
            }
        }

        // The null check lets frames render with no listener attached; the listener receives
        // videoDuration.
        if (data.frameListener != null) {
            data.frameListener.onFrameRender(videoDuration);
        }
    }

    @Override
    public void onSubStreamFrameRender(int videoOffset, double videoDuration, double videoAbsIn, double videoAbsOut, double curTime) {
        // Follows the same path as onFrameRender, except that the view's current time is left
        // unchanged.
        ExtraViewRenderer renderer = data.extraViewRenderer;
        if (renderer != null && renderer.renderTarget != null) {
            Iterator iterator = renderer.callbacks.iterator();
            // the helper builds the exception raised for the first element
            if (iterator.hasNext()) {
                throw IteratorCasts.castNext(iterator);
            }
        }

        if (data.frameListener != null) {
            data.frameListener.onFrameRender(videoDuration);
        }
    }

    @Override
    public BlendImageInfo onTrackFlash(int videoOffset, double videoDuration, double videoAbsIn, double videoAbsOut) {
        return null;
    }

    @Override
    public void onRenderNotify(int errorCode, int internalCode, int line) {

    }

    @Override
    public void onTrackStart(String socketID, boolean status) {

    }

    @Override
    public void onTrackUpdate(int trackID, long trackTime, float protraitness, float[] face, float[] velocityX, float[] velocityY) {

    }

    @Override
    public void onStopTrack(long trackTime) {

    }

    @Override
    public void onSingleTargetTrackResult(SingleTargetTrackInfo.TrackResult result) {

    }

    @Override
    public void onSingleTargetTrackError(int code) {

    }

    @Override
    public void onSingleTargetTrackStop(int frameID) {

    }

    @Override
    public void onStapleTrackResult(StapleTrackResult result) {

    }

    @Override
    public void onStapleTrackError(int code) {

    }

    @Override
    public void onStapleTrackStop() {

    }

    @Override
    public void onDeepTrackSingleTargetResult(DeepTrackInfo.DeepTrackResult result) {

    }

    @Override
    public void onDeepTrackSingleTargetResultError(int code) {

    }

    @Override
    public void onDeepTrackSingleTargetSkeletonCount(int count) {

    }
}
