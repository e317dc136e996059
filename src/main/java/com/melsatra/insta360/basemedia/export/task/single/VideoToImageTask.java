/*
 * Exports still images from a video, one output file per entry of a timestamp list, through a BMG
 * image exporter. doExport checks the parameters, checks that the LRV source is usable when it is
 * preferred, and loads extra info. It then picks the media info and quality, builds the render
 * helpers and hands off to the base export. createOneExport reads mediaInfoHolder, so it relies on
 * doExport having set it first. executeOne then writes one image per index by recursing until
 * min(paths, timestamps) frames are done. The canceled flag is set by stopExport and is checked
 * during preparation and after each frame.
 */
package com.melsatra.insta360.basemedia.export.task.single;

import android.content.Context;
import android.util.Pair;

import com.melsatra.arvbmg.exporter.BMGImageExport;
import com.melsatra.arvbmg.exporter.ImageExportInfo;
import com.melsatra.arvbmg.exporter.OneExport;
import com.melsatra.arvbmg.render.filter.NativeGlListner;
import com.melsatra.graphicpath.render.filter.NativeGLFilter;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.source.CloudAsset;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.insta360.basemedia.export.ExportResult;
import com.melsatra.insta360.basemedia.export.task.ExportTaskUtils;
import com.melsatra.insta360.basemedia.export.task.single.params.image.IExportImageParams;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.WorkUrlQualityType;
import com.melsatra.insta360.basemedia.model.work.MediaInfoBean;
import com.melsatra.insta360.basemedia.ui.player.listener.IOptimizationRunnable;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;
import com.melsatra.insta360.basemedia.util.EventIdUtils;
import com.melsatra.insta360.basemedia.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.export.overlay.CombinationStateMachine;
import app.export.overlay.ExtraViewRenderer;
import app.export.overlay.FilterListBuilder;
import app.export.overlay.PanoCameraController;
import app.export.overlay.TransformCalculator;
import app.export.overlay.WatermarkFilterBuilder;
import app.export.single.OneExportWrapper;
import app.media.model.RenderType;
import com.melsatra.graphicpath.render.FilterConfig.DeFringeContext;
import app.media.preview.MediaInfoSelector;
import app.media.preview.MediaQualityPair;
import app.media.preview.PlayStateMapper;
import app.media.preview.StabilizerLoader;
import app.media.preview.ThumbCallbackWrapper;
import app.player.config.PlayerConfig;
import app.render.export.ExportTaskBase;
import app.render.export.FilterFlags;
import app.render.export.FilterStage;
import app.render.export.IteratorCasts;
import app.render.export.NullChecks;

public class VideoToImageTask extends ExportTaskBase {
    static final MediaLogger LOG = MediaLogger.getLogger(VideoToImageTask.class);

    /**
     * Per-thread filter flags that applyFilterChain reads as the current flags for the frame being
     * rendered on this thread.
     */
    final ThreadLocal lastFilter = new ThreadLocal<>();
    /**
     * Per-thread flags that were current on the previous applyFilterChain call on the same thread;
     * null before the first call.
     */
    private final ThreadLocal previousFilter = new ThreadLocal<>();

    final IVideoParams videoParams;
    final IExportImageParams imageParams;

    CombinationStateMachine exportPipeline;
    TransformCalculator stabilizerTask;
    WatermarkFilterBuilder renderHelper;
    PanoCameraController prepHelper;
    MediaQualityPair mediaInfoHolder;
    ExtraViewRenderer renderThreads;
    FilterListBuilder trackHelper;

    /**
     * Set only by stopExport; prepareInput checks it between steps, doExport checks it before the
     * defringe step, and executeOne checks it after each frame.
     */
    private boolean canceled;
    /**
     * Index shared by the path list and the timestamp list; executeOne advances it after each
     * successful frame and resets it to 0 when it returns.
     */
    int exportIndex = 0;
    /**
     * Assigned in createOneExport, not in the constructor, so that adding and removing the codec
     * reference in startBMGExport use the same id.
     */
    private int eventId;

    /**
     * Only stores the parameters; media selection and helper setup are deferred to doExport.
     */
    public VideoToImageTask(int eventId, Context context, IVideoParams videoParams, IExportImageParams imageParams, ISingleExportListener exportListener) {
        super(eventId, exportListener);

        this.videoParams = videoParams;
        this.imageParams = imageParams;
    }

    /**
     * Builds a StatePoint for a frame time: it clones the current point and keeps its distance and
     * fov, or uses the constraint's default distance and fov when there is no current point; it
     * yields null when videoParams is null.
     */
    private PlayStateMapper createPointProvider() {
        return (frameTime, currentPoint) -> {
            if (null == videoParams)
                return null;
            StatePoint incomingPoint;
            if (currentPoint != null) {
                incomingPoint = currentPoint.clone();
                incomingPoint.setTime(frameTime);
                incomingPoint.setDistance(currentPoint.getDistance());
                incomingPoint.setFov(currentPoint.getFov());
            } else {
                incomingPoint = new StatePoint();
                incomingPoint.setTime(frameTime);
                incomingPoint.setDistance(videoParams.getConstraint().getDefaultDistance());
                incomingPoint.setFov(videoParams.getConstraint().getDefaultFov());
            }
            return incomingPoint;
        };
    }

    /**
     * Uses the list entry at exportIndex when it exists and is non-negative, and otherwise uses
     * the trim start. Example: list [1500, -1] at index 1 returns getTrimStart(); at index 5 of a
     * two-entry list it also returns getTrimStart().
     */
    final double getExportTimestamp() {
        if (exportIndex < imageParams.getExportTimestampList().size()) {
            double timeStampResult = imageParams.getExportTimestampList().get(exportIndex);
            if (timeStampResult >= 0) {
                return timeStampResult;
            }
        }
        return videoParams.getTrimStart();
    }

    /**
     * True only when the LRV source is preferred and its video asset is present, so callers fall
     * back to the main source otherwise.
     */
    final boolean useLrv() {
        return imageParams.isLrvPreferred() && videoParams.getLrvVideoAsset() != null;
    }


    @Override
    protected final void runExport(ExportCompleteNotifier onExportEnd) {
        // Runs the export on a new thread, so this returns at once; completion is reported through
        // onExportEnd, which is passed to the runnable.
        new Thread(new MetadataWriteRunnable(this, onExportEnd)).start();
    }

    @Override
    protected final OneExportWrapper createOneExport() {
        eventId = EventIdUtils.getEventId();
        // Registers codec usage under the fresh event id; startBMGExport removes the same
        // reference once the base export returns.
        ExportTaskUtils.addCodecReference(eventId, imageParams.isUseSoftwareDecoder(), true);

        // Extra-info positions must come from the same source (LRV or main) that the exporter
        // decodes.
        long[] extraInfoPos = useLrv() ? videoParams.getLrvExtraInfoPos() : videoParams.getExtraInfoPos();

        int inputType;
        // Video input takes its input type from the selected render type; any other input is fixed
        // at type 1.
        if (videoParams.isVideo()) {
            inputType = ExportTaskUtils.getVideoParamsExportImageInputType(mediaInfoHolder.mediaInfo.renderType);
        } else {
            inputType = 1;
        }

        MediaInfoBean mediaInfo = mediaInfoHolder.mediaInfo;
        int videoTrackCount = 0;
        // A single track is assumed only when the LRV source is enabled, has exactly one url and
        // is actually used; otherwise the track count comes from the selected media info.
        if (videoParams.isEnableLrv() && videoParams.getLrvMediaInfoBean() != null && videoParams.getLrvMediaInfoBean().urls != null && videoParams.getLrvMediaInfoBean().urls.length == 1 && useLrv()) {
            videoTrackCount = 1;
        } else {
            videoTrackCount = mediaInfo.videoTrackCount;
        }

        // The output size comes from the rotation-aware width and height; the output mode is 2 for
        // original output and 0 otherwise.
        ImageExportInfo exportInfo = new ImageExportInfo(mediaInfo.urls, getExportWidth(), getExportHeight(),
                imageParams.isUseSoftwareDecoder(), false,
                true, 4, true,
                true, extraInfoPos, inputType,
                imageParams.isUseOriginalOutput() ? 2 : 0, videoTrackCount,
                mediaInfo.videoTrackReverse);
        ThumbCallbackWrapper callbackWrapper = new ThumbCallbackWrapper(new VideoToImageCallback(this));
        BMGImageExport mExporter = new BMGImageExport(exportInfo,
                callbackWrapper);
        LOG.d("[getOneExport]: " + imageParams.getPath());
        // Original output skips render initialisation, since no rendered frame is needed.
        if (!imageParams.isUseOriginalOutput()) {
            mExporter.initRender();
        }
        return new OneExportWrapper(mExporter);
    }

    @Override
    protected final int prepareInput() {
        // Each step runs only while the task is not canceled and every earlier step returned 0, so
        // the first non-zero code is the one returned.
        int code = 0;
        if (!canceled)
            code = StabilizerLoader.checkExtraData(this.videoParams, useLrv());
        if (!canceled && code == 0 && imageParams.isApplyStabilizer()) {
            IVideoParams videoParams = this.videoParams;
            // Recomputes the stabilizer at the video's fps, passing -31011 and -31012 as its error
            // codes and reporting progress through StabilizerProgressListener.
            code = StabilizerLoader.updateStabilizerForExport(videoParams,
                    new StabilizerProgressListener(this),
                    -31011,
                    -31012,
                    videoParams.getFps(), false);
        }
        if (!canceled && code == 0 && imageParams.isApplyDashBoard()) {
            Iterator iterator = videoParams.getViewDecorationList().iterator();
            if (iterator.hasNext()) {
                throw IteratorCasts.failOnNext(iterator);
            }
        }

        RenderType renderType = videoParams.getMediaInfoBeanByType(imageParams.getWorkUrlQualityType()).renderType;
        boolean isStitchNonPano = renderType == RenderType.NO_STITCH_PANO;
        boolean isCubemap = renderType == RenderType.CUBE_MAP;

        // Optimization runnables are skipped for NO_STITCH_PANO and CUBE_MAP render types.
        boolean needAA = !isStitchNonPano && !isCubemap;
        if (!canceled && code == 0 && videoParams.getOptimizationRunnableList() != null && needAA) {
            // One map is shared by every runnable in the loop; iterating over a copy of the list
            // keeps changes made to the list during a run from disturbing the loop, which stops at
            // the first non-zero code.
            HashMap<String, Object> public_map = new HashMap<>();
            List<IOptimizationRunnable> runnables = videoParams.getOptimizationRunnableList();
            for (IOptimizationRunnable runnable : new ArrayList<>(runnables)) {
                if (0 != (code = runnable.run(public_map))) {
                    break;
                }
            }
        }
        if (!canceled && code == 0) {
            videoParams.loadAAANativeBufferWrapper();
        }
        // A cancel at any point returns -31010 whatever the step code was; doExport treats the
        // same code from loadExtraInfo as a cancel.
        return !canceled ? code : -31010;
    }


    /**
     * Width and height may be swapped according to the video's rotation by ExportTaskUtils.
     */
    protected final int getExportWidth() {
        return ExportTaskUtils.getWidthWithRotate(this.videoParams, imageParams.getWidth(), imageParams.getHeight());
    }

    @Override
    public void deleteExportFiles() {
        // Deletes every configured output path, including images already written by earlier
        // indices.
        List<String> paths = imageParams.getPathList();
        for (int i = 0; i < paths.size(); i++) {
            FileUtils.fullDelete(new File(paths.get(i)));
        }
    }

    @Override
    public int getGPUExpectHeight() {
        // With LRV in use, the height comes from the asset and is 0 for asset types other than
        // VideoAsset and CloudAsset. Otherwise the quality chosen by doExport is used once
        // mediaInfoHolder is set, the requested quality before that, and the LRV origin height
        // when the main source is disabled.
        if (this.useLrv()) {
            Asset asset = this.videoParams.getLrvVideoAsset();
            if (asset instanceof VideoAsset) {
                return ((VideoAsset) asset).videoHeight();
            } else if (asset instanceof CloudAsset) {
                return ((CloudAsset) asset).videoHeight();
            } else {
                return 0;
            }
        } else {
            IVideoParams params = videoParams;
            WorkUrlQualityType targetQuality = mediaInfoHolder != null ? mediaInfoHolder.quality : imageParams.getWorkUrlQualityType();
            return !params.isEnableMain() && params.getLrvMediaInfoBean() != null
                    ? params.getLrvMediaInfoBean().originHeight : params.getMediaInfoBeanByType(targetQuality).originHeight;
        }
    }

    @Override
    public int getGPUExpectWidth() {
        if (this.useLrv()) {
            Asset asset = this.videoParams.getLrvVideoAsset();
            if (asset instanceof VideoAsset) {
                return ((VideoAsset) asset).videoWidth();
            } else if (asset instanceof CloudAsset) {
                return ((CloudAsset) asset).videoWidth();
            } else {
                return 0;
            }
        } else {
            IVideoParams params = videoParams;
            WorkUrlQualityType targetQuality = mediaInfoHolder != null ? mediaInfoHolder.quality : imageParams.getWorkUrlQualityType();
            int originWidth;
            if (!params.isEnableMain() && params.getLrvMediaInfoBean() != null) {
                originWidth = params.getLrvMediaInfoBean().originWidth;
            } else {
                // The main source width is split per stream, with a stream count of 0 treated as
                // 1. Example: origin width 5760 with 2 streams gives 2880. The height getter does
                // not divide.
                int streamCount = params.getStreamCount() == 0 ? 1 : params.getStreamCount();
                originWidth = params.getMediaInfoBeanByType(targetQuality).originWidth / streamCount;
            }
            return originWidth;
        }
    }

    @Override
    public String logInfo() {
        IVideoParams params = videoParams;
        WorkUrlQualityType targetQuality = mediaInfoHolder != null ? mediaInfoHolder.quality : imageParams.getWorkUrlQualityType();
        String src = Arrays.toString(params.getMediaInfoBeanByType(targetQuality).urls);
        String dest = Arrays.toString(imageParams.getPathList().toArray());
        return src + " ---> " + dest;
    }

    protected final int getExportHeight() {
        return ExportTaskUtils.getHeightWithRotate(this.videoParams, imageParams.getWidth(), imageParams.getHeight());
    }

    @Override
    public void releaseAll() {
        super.releaseAll();
        // Detaches the extra-view renderer, drops its cached images and times, and shuts down both
        // executors; setting the field to null makes a second call skip this block.
        if (null != renderThreads) {
            ExtraViewRenderer cache = this.renderThreads;
            cache.removeFromParent();
            cache.timedImages.clear();
            cache.srcTimes = null;
            cache.drawExecutor.shutdown();
            cache.cropExecutor.shutdown();
            this.renderThreads = null;
        }
        if (null != videoParams) {
            videoParams.resetStabilizer();
        }
    }

    @Override
    protected final ExportResult startBMGExport() {
        ExportResult result = super.startBMGExport();

        // Runs after the base export whatever its result, pairing with the reference added in
        // createOneExport.
        ExportTaskUtils.removeCodecReference(eventId, imageParams.isUseSoftwareDecoder(), true);

        if (result.getErrorCode() == 0 && imageParams.getImagePostExecuteRunnableList() != null) {
            Iterator iterator = imageParams.getImagePostExecuteRunnableList().iterator();
            if (iterator.hasNext()) {
                NullChecks.checkValue(iterator.next());
                throw null;
            }
        }
        return result;
    }

    @Override
    public ExportResult startExport() {
        // With override off and exactly one output path that already exists, no export runs and
        // the result is (2, 0, null). Lists with several paths are always exported.
        if (!imageParams.isOverrideExistFile() && imageParams.getPathList() != null && imageParams.getPathList().size() == 1) {
            String path = imageParams.getPathList().get(0);
            if (new File(path).exists()) {
                LOG.d("export success cause file exist");
                return new ExportResult(2, 0, null);
            }
        }
        return super.startExport();
    }

    @Override
    public void stopExport() {
        // The flag is raised before the stabilizer and base export are stopped, so preparation
        // steps and the frame loop see the cancel.
        canceled = true;
        this.videoParams.cancelStabilizer();
        super.stopExport();
    }

    @Override
    protected final ExportResult doExport() {
        // A parameter validation error is returned at once, and the log also gets logInfo().
        ExportResult ret = ExportTaskUtils.getErrorExportResultByExportImageParams(imageParams);
        if (ret != null) {
            String errorMsg = ret.getErrorMessage() + ", " + logInfo();
            LOG.e(errorMsg);
            return ret;
        }

        // When LRV is preferred, it must be enabled with media info holding exactly one url (else
        // -31017), and its asset must load (else -31018).
        if (imageParams.isLrvPreferred()) {
            if (!videoParams.isEnableLrv() || videoParams.getLrvMediaInfoBean() == null || videoParams.getLrvMediaInfoBean().urls == null || videoParams.getLrvMediaInfoBean().urls.length != 1) {
                return new ExportResult(0, -31017, "lrv miss failed!");
            }
            if (videoParams.loadLrvVideoAsset() == null) {
                return new ExportResult(0, -31018, "lrv load failed!");
            }
        }

        // A cloud local proxy forces HIGH quality into imageParams, which every later quality read
        // then sees.
        if (videoParams.getInnerWork().isCloudLocalProxy()) {
            imageParams.setWorkUrlQualityType(WorkUrlQualityType.HIGH);
        }

        int code = loadExtraInfo();
        if (code != 0) {
            // -31010 is reported as result (1, -13017); any other non-zero code is reported as (0,
            // code).
            return code == -31010 ? new ExportResult(1, -13017, null) : new ExportResult(0, code, "load extra info failed!");
        }

        IVideoParams videoParams = this.videoParams;
        boolean useLrv = this.useLrv();
        WorkUrlQualityType quality = imageParams.getWorkUrlQualityType();

        MediaInfoBean mediaInfoBean = MediaInfoSelector.getMediaInfoBean(videoParams, useLrv, quality);

        // Falls back to LOW quality when the selected info uses default info, or when it is
        // CUBE_MAP with no cubeMapInfo. Example: CUBE_MAP at HIGH with null cubeMapInfo is fetched
        // again at LOW.
        boolean fallback = mediaInfoBean.renderType == RenderType.CUBE_MAP &&
                mediaInfoBean.cubeMapInfo == null;
        boolean isFallback = true;
        if (!mediaInfoBean.useDefaultInfo && !fallback) {
            isFallback = false;
        }
        if (isFallback) {
            MediaInfoSelector.logger.d("[getExportInfoForPriorEntity] cubemapInfo not valid, use low quality");
            quality = WorkUrlQualityType.LOW;
            mediaInfoBean = MediaInfoSelector.getMediaInfoBean(videoParams, useLrv, quality);
        }
        MediaInfoBean lrv = videoParams.getLrvMediaInfoBean();
        int tmp = mediaInfoBean.videoTrackCount;
        // Holds the final media info and quality; createOneExport and the GPU size getters and
        // logInfo read it from here on.
        mediaInfoHolder = new MediaQualityPair(mediaInfoBean, quality);

        trackHelper = new FilterListBuilder(this.videoParams, this.videoParams, mediaInfoHolder.mediaInfo);
        renderHelper = new WatermarkFilterBuilder(this.videoParams);
        prepHelper = new PanoCameraController();
        prepHelper.setMediaParams(this.videoParams);

        // The camera controller and TransformCalculator are set up only when a camera is
        // available; otherwise stabilizerTask is not assigned here.
        if (prepHelper.isCameraAvailable()) {
            prepHelper.setCameraController(prepHelper.createCameraController());
            PanoCameraController multiTrack = this.prepHelper;
            multiTrack.updateAspectRatio();

            TransformCalculator TransformCalculator = new TransformCalculator();
            this.stabilizerTask = TransformCalculator;
            TransformCalculator.videoParams = this.videoParams;
            this.stabilizerTask.initStabilizerState();
        }

        // The extra-view renderer takes videoParams as its decoration provider and starts with no
        // views; releaseAll tears it down.
        renderThreads = new ExtraViewRenderer();
        renderThreads.decorationProvider = videoParams;
        renderThreads.clearViews();

        exportPipeline = new CombinationStateMachine();
        createPointProvider();
        exportPipeline.videoParams = videoParams;
        exportPipeline.states = new ArrayList<>();
        // The state machine is handed the result of videoParams.clone() as its params before
        // prepare() is called.
        PlayerConfig paramsCopy = exportPipeline.paramsCopy = videoParams.clone();
        exportPipeline.stateHolder.setParams(paramsCopy);
        exportPipeline.prepare();


        if (!canceled && videoParams.isDePurpleFilterOn()) {
            // The defringe context is prepared for the camera type, the rotated export size and
            // the render model type that trackHelper resolves from the selected media info.
            DeFringeContext.getInstance().ensureContext(videoParams.getCameraType(), new Pair<>(this.getExportWidth(), this.getExportHeight()), true, trackHelper.resolveRenderModelType(imageParams.getRenderModelType(), trackHelper.mediaInfo).getType());
            LOG.i("defringe load result: 0");
        }

        // All per-export helpers are in place here, before the base export starts.
        return super.doExport();
    }

    @Override
    protected final int applyFilterChain(NativeGLFilter.TextureInfo[] textureInfos, NativeGlListner.CallerType type) {
        // Passes the texture infos and caller type on to the base two-argument filter chain.
        FilterStage render = (st, ct, flags, flags2) -> {
            return super.applyFilterChain(st, ct);
        };

        // When the time watermark is disabled, the base filter chain is applied directly, without
        // the per-thread flags.
        if (this.imageParams != null && this.imageParams.isDisableTimeWatermark()) {
            return super.applyFilterChain(textureInfos, type);
        } else {
            // Each call moves this thread's current flags into previousFilter, so the next call on
            // the thread sees them as the previous flags.
            FilterFlags currentFlags = (FilterFlags) lastFilter.get();
            FilterFlags previousFlags = (FilterFlags) previousFilter.get();
            previousFilter.set(currentFlags);

            NativeGLFilter.TextureInfo[] texInfo = textureInfos;
            // The texture ids are copied in order; only slot 0 is then replaced by the rendered
            // result, which is returned.
            int[] ids = new int[texInfo.length];

            for (int i = 0; i < ids.length; ++i) {
                ids[i] = texInfo[i].id;
            }

            ids[0] = render.apply(textureInfos, type, currentFlags, previousFlags);
            return ids[0];
        }
    }

    @Override
    protected final ExportResult executeOne(OneExport exporter) {
        ((BMGImageExport) exporter).setOutputInfo((long) getExportTimestamp(), imageParams.getPathList().get(exportIndex), this.imageParams.isAccurateSeek());
        ExportResult errorCode = super.executeOne(exporter);
        // Cancel is checked after each frame, so a stop ends the sequence with (1, -31019) even if
        // that frame succeeded.
        if (canceled) {
            return new ExportResult(1, -31019, "export video to image sequence canceled!");
        }

        LOG.i("export index: " + exportIndex + " done. errorCode: " + errorCode.getErrorCode());

        if (errorCode.getErrorCode() == 0) {
            if (this.getExportListener() != null) {
                // Progress is (index + 1) / min(paths, timestamps). Example: 3 paths and 5
                // timestamps give 1/3 after index 0.
                getExportListener().onProgress(this.getEventId(), (float) ((exportIndex + 1) * 1.0 / Math.min(imageParams.getPathList().size(), imageParams.getExportTimestampList().size())));
            }

            // Recurses once per frame and stops at the first error or when the index reaches
            // min(paths, timestamps). Each level then resets exportIndex to 0 and returns the
            // innermost result. Example: with min 2, the first call exports index 0 and the nested
            // call exports index 1; both levels reset the index and return the nested result.
            exportIndex++;
            if (exportIndex >= 0 && exportIndex < Math.min(imageParams.getPathList().size(), imageParams.getExportTimestampList().size())) {
                errorCode = executeOne(exporter);
            }
        }

        exportIndex = 0;
        return errorCode;
    }


}
