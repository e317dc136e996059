/*
 * Adapts an ExportRenderCallback to the exporter's RenderExportCallback interface. Each override
 * passes its arguments unchanged to the delegate inside a lambda. The two hooks that return
 * nothing go through RenderModelUtil.runSafely. Every hook that returns a value goes through
 * RenderModelUtil.runJniCallbackWithException and hands back that helper's result. Only the clip
 * render info hook adds a step: it validates the returned model before handing it back. The
 * wrapper keeps no state beyond the delegate.
 */
package app.media.preview;

import com.melsatra.arvbmg.Applets.ResourceManagerInterface;
import com.melsatra.arvbmg.Applets.SkySegment;
import com.melsatra.arvbmg.exporter.BlockDenoiseData;
import com.melsatra.arvbmg.exporter.DashBoardImage;
import com.melsatra.arvbmg.exporter.OneRenderExport;
import com.melsatra.arvbmg.exporter.ViewRect;
import com.melsatra.arvbmg.previewer.BMGSessionRender;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.previewer.MultiViewRectInfo;
import com.melsatra.arvbmg.render.filter.BlendImageInfo;
import com.melsatra.arvbmg.render.lottie.transform.LottieUpdateInfo;
import org.joml.Matrix4f;
import com.melsatra.insta360.basemedia.export.task.single.ExportRenderCallback;

/**
 * Forwards every render export callback to the wrapped callback, running each call through RenderModelUtil.
 */
public final class RenderExportCallbackWrapper implements OneRenderExport.RenderExportCallback {

    /**
     * Typed as the exporter interface, so the constructor's argument is assigned to it directly
     * and every call is dispatched through that interface.
     */
    public final OneRenderExport.RenderExportCallback delegate;

    public RenderExportCallbackWrapper(ExportRenderCallback exportCallback) {
        this.delegate = exportCallback;
    }

    @Override
    public BlockDenoiseData onBlockDenoiseDataSetup(final int frameID) {
        // Wrapping the call in a lambda lets RenderModelUtil run it and produce the returned
        // value. The same pattern repeats in every value-returning hook below.
        return RenderModelUtil.runJniCallbackWithException(() -> delegate.onBlockDenoiseDataSetup(frameID));
    }

    @Override
    public void onCutSceneFrameRender(final int frameID, final double time, final double rawFps, final double rawWidth, final double rawHeight, final double oScreenRatio, final int index, final double dstWidth, final double dstHeight, final double distance, final double lookDir, final double upDir) {
        // Twelve scalar arguments are forwarded in the order the interface declares them.
        // Reordering them would silently swap values, since most share the double type.
        RenderModelUtil.runSafely(() -> delegate.onCutSceneFrameRender(frameID, time, rawFps, rawWidth, rawHeight, oScreenRatio, index, dstWidth, dstHeight, distance, lookDir, upDir));
    }

    @Override
    public void onFrameRender(final int frameID, final double time, final double rawFps, final double rawWidth, final double rawHeight, final int frameNo, final boolean repeatFrame) {
        // No value is returned, so runSafely is used instead of the value-returning helper.
        RenderModelUtil.runSafely(() -> delegate.onFrameRender(frameID, time, rawFps, rawWidth, rawHeight, frameNo, repeatFrame));
    }

    @Override
    public ClipRenderInfo onGetClipRenderInfo(final int clipId) {
        // Unlike the other hooks, the delegate's result is checked by validateRenderModel. The
        // check runs inside the same wrapped lambda, so anything it throws meets the same handling
        // as a failure in the delegate itself.
        return RenderModelUtil.runJniCallbackWithException(() -> {
            ClipRenderInfo clipRenderInfo = delegate.onGetClipRenderInfo(clipId);
            RenderModelUtil.validateRenderModel(clipRenderInfo);
            return clipRenderInfo;
        });
    }

    @Override
    public DashBoardImage onGetDashboard(final int timelineType, final double time, final double frameWidth, final double frameHeight) {
        return RenderModelUtil.runJniCallbackWithException(() -> delegate.onGetDashboard(timelineType, time, frameWidth, frameHeight));
    }

    @Override
    public BMGSessionRender.LottieSetupInfo onLottieSetup(final int timelineType, final int linkID, final double time, final double clipDuration, final double viewWidth, final double viewHeight) {
        return RenderModelUtil.runJniCallbackWithException(() -> delegate.onLottieSetup(timelineType, linkID, time, clipDuration, viewWidth, viewHeight));
    }

    @Override
    public LottieUpdateInfo onLottieUpdate(final int timelineType, final int linkID, final double time, final double viewWidth, final double viewHeight) {
        return RenderModelUtil.runJniCallbackWithException(() -> delegate.onLottieUpdate(timelineType, linkID, time, viewWidth, viewHeight));
    }

    @Override
    public boolean onMultiviewFrameRender(final int frameID, final double time, final double rawFps, final double rawWidth, final double rawHeight) {
        return RenderModelUtil.runJniCallbackWithException(() -> delegate.onMultiviewFrameRender(frameID, time, rawFps, rawWidth, rawHeight));
    }

    @Override
    public ResourceManagerInterface onResourceManagerSetup(final int viewCount) {
        return RenderModelUtil.runJniCallbackWithException(() -> delegate.onResourceManagerSetup(viewCount));
    }

    @Override
    public Matrix4f onSkyMirrorRender(final int frameID, final double time, final double rawFps, final double rawWidth, final double rawHeight) {
        return RenderModelUtil.runJniCallbackWithException(() -> delegate.onSkyMirrorRender(frameID, time, rawFps, rawWidth, rawHeight));
    }

    @Override
    public SkySegment onSkySegmentSetup() {
        // The method reference takes the place of a no-argument lambda, since this hook passes
        // nothing through.
        return RenderModelUtil.runJniCallbackWithException(delegate::onSkySegmentSetup);
    }

    @Override
    public BlendImageInfo onTrackFlash(final int timelineType, final double time, final double frameWidth, final double frameHeight) {
        return RenderModelUtil.runJniCallbackWithException(() -> delegate.onTrackFlash(timelineType, time, frameWidth, frameHeight));
    }

    @Override
    public MultiViewRectInfo onUpdateMultiviewInfo(final int frameID, final double time, final double rawFps, final double rawWidth, final double rawHeight) {
        return RenderModelUtil.runJniCallbackWithException(() -> delegate.onUpdateMultiviewInfo(frameID, time, rawFps, rawWidth, rawHeight));
    }

    /**
     * Only four frame parameters are forwarded here, matching this hook's signature.
     */
    @Override
    public ViewRect onViewRect(final int frameID, final double time, final double rawFps, final double rawWidth) {
        return RenderModelUtil.runJniCallbackWithException(() -> delegate.onViewRect(frameID, time, rawFps, rawWidth));
    }
}
