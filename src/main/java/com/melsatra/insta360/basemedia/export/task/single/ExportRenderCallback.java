/*
 * Answers the render engine's per-clip callbacks during a project export by reading the state kept
 * in the task's ClipRenderInfoHolder. Each callback fetches that holder afresh from task.
 * Engine-side source times are converted to real source times with SourceTimeMapper before they
 * drive camera, flow source or multi-view state. Per-clip controllers are looked up by clip index
 * in the holder's lists, so those lists must hold an entry for every clip id the engine passes.
 * Frame and cut-scene callbacks share a lazily created NullChecks object in holder.scpCutScenes,
 * and setup callbacks record the clips being rendered in holder.filters.
 */
package com.melsatra.insta360.basemedia.export.task.single;

import com.melsatra.algorithm.SkyMirrorUtil;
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
import com.melsatra.graphicpath.render.engine.Transform;
import org.joml.Matrix4f;
import com.melsatra.insta360.basemedia.export.task.ExportTaskUtils;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import app.player.config.PlaybackState;
import overlay.ClipFilterListBuilder;
import app.export.overlay.ClipRenderRequest;
import app.export.overlay.CropRectCalculator;
import app.export.overlay.MultiViewClipController;
import app.export.overlay.PanoCameraController;
import app.export.overlay.TransformCalculator;
import app.export.overlay.VideoParamsHolder;
import app.player.params.ExtendedMarker;
import app.player.params.MarkerInterface;
import app.media.preview.FilterInfoArrays;
import app.media.preview.SourceTimeMapper;
import app.media.preview.TransformFactory;
import render.ClipRenderInfoHolder;
import render.FlashDataHelper;
import app.render.export.NullChecks;

/**
 * 渲染引擎回调
 */
public final class ExportRenderCallback implements OneRenderExport.RenderExportCallback {

    /**
     * Owning export task; its clipRenderInfoHolder is read at the start of each callback rather
     * than stored in this object.
     */
    public final ProjectToVideoTask task;

    public ExportRenderCallback(ProjectToVideoTask task) {
        this.task = task;
    }

    @Override
    public BlockDenoiseData onBlockDenoiseDataSetup(int clipId) {
        // clipId is used directly as an index into getVideoParamsList, so it must be in range;
        // when no param mappings exist the engine receives null instead of an empty denoise
        // object.
        BlockDenoiseData blockDenoiseData = task.clipRenderInfoHolder.projectParams.getVideoParamsList().get(clipId).getBlockDenoiseData();
        if (blockDenoiseData.blockDenoiseParamMappings == null) {
            return null;
        }
        return blockDenoiseData;
    }

    /**
     * Handles a frame inside a transition from clip clipId to clip clipid_backup: only the next
     * clip's multi-view controller is prepared, and the shared flags mark the frame as a cut-scene
     * frame that needs block-mask evaluation.
     */
    @Override
    public void onCutSceneFrameRender(int clipId, double cs_prev_clip_start_time_transition, double cs_prev_clip_stop_time_transition, double cs_prev_clip_start_time, double cs_prev_clip_stop_time, double cs_prev_clip_duration, int clipid_backup, double cs_next_clip_start_time_transition, double cs_next_clip_stop_time_transition, double cs_next_clip_start_time, double cs_next_clip_stop_time, double cs_duration) {
        ClipRenderInfoHolder holder = task.clipRenderInfoHolder;
        // prev
        SourceTimeMapper.bmgSrcTimeToRealSrcTime(holder.projectParams, clipId, cs_prev_clip_start_time_transition);
        SourceTimeMapper.bmgSrcTimeToRealSrcTime(holder.projectParams, clipId, cs_prev_clip_stop_time_transition);
        // next
        MultiViewClipController nextClipState = holder.clipStates.get(clipid_backup);
        SourceTimeMapper.bmgSrcTimeToRealSrcTime(holder.projectParams, clipid_backup, cs_next_clip_start_time_transition);
        nextClipState.setupMultiView();
        SourceTimeMapper.bmgSrcTimeToRealSrcTime(holder.projectParams, clipid_backup, cs_next_clip_stop_time_transition);
        // The same lazy creation appears in onFrameRender, so whichever callback runs first
        // creates the shared flag object.
        if (holder.scpCutScenes.get() == null) {
            holder.scpCutScenes.set(new NullChecks());
        }
        // Both flags are set true here; onFrameRender clears blockCutSceneFrames and sets
        // evaluateBlockMaskNeed from randerBg.
        holder.scpCutScenes.get().blockCutSceneFrames = true;
        holder.scpCutScenes.get().evaluateBlockMaskNeed = true;
    }

    /**
     * Renders one normal frame by updating the cut-scene flags and transition progress, feeding
     * the pano camera a clamped timestamp and transform, then asking the clip's flow source to
     * draw at the real source time and output size.
     */
    @Override
    public void onFrameRender(int clipId, double oneClipSourceTime, double oneClipSourceTime2, double prev_time_ref, double next_time_ref, int randerBg, boolean testFlag) {
        ClipRenderInfoHolder holder = task.clipRenderInfoHolder;
        // Both engine times are mapped; when the second one is positive it takes priority for the
        // camera timestamp below.
        double realSrcTime = SourceTimeMapper.bmgSrcTimeToRealSrcTime(holder.projectParams, clipId, oneClipSourceTime);
        double realSrcTime2 = SourceTimeMapper.bmgSrcTimeToRealSrcTime(holder.projectParams, clipId, oneClipSourceTime2);
        IVideoParams videoParams = holder.projectParams.getVideoParamsList().get(clipId);
        PanoCameraController panoCameraController = holder.cameraControllers.get(clipId);
        TransformCalculator transformCalculator = holder.listeners.get(clipId);
        MultiViewClipController multiViewClipController = holder.clipStates.get(clipId);
        if (holder.scpCutScenes.get() == null) {
            holder.scpCutScenes.set(new NullChecks());
        }
        holder.scpCutScenes.get().blockCutSceneFrames = false;
        // A non-zero randerBg means this frame overlaps a cut scene, so that cut scene's
        // transition controller is updated and the block mask must be evaluated.
        if (randerBg != 0) {
            holder.scpCutScenes.get().evaluateBlockMaskNeed = true;
            // 1: the cut scene follows this clip, otherwise it precedes it
            int cutSceneIndex;
            // Example: for clipId 3, randerBg 1 updates cut scene 3, and any other non-zero value
            // updates cut scene 2.
            if (randerBg == 1) {
                holder.cutSceneInfos.get(clipId);
                cutSceneIndex = clipId;
            } else {
                cutSceneIndex = clipId - 1;
                holder.cutSceneInfos.get(cutSceneIndex);
            }
            holder.cutSceneControllers.get(cutSceneIndex).updateTransition();
        } else {
            holder.scpCutScenes.get().evaluateBlockMaskNeed = false;
        }

        // The camera is driven only for panoramic clips whose camera, camera controller, transform
        // calculator and its params are all present; other clips go straight to the draw call.
        if (panoCameraController != null && panoCameraController.isCameraAvailable() && panoCameraController.cameraController != null && transformCalculator != null && transformCalculator.videoParams != null && transformCalculator.videoParams.getFileType() != FileType.UNPANORAMA) {
            double timestampSec;
            // Clamps into [trimStart, trimEnd]: with a trim of 2.0 to 8.0, a time of 9.5 gives 8.0
            // and 1.0 gives 2.0.
            if (realSrcTime2 > 0) {
                double trimStart = videoParams.getTrimStart();
                double trimEnd = videoParams.getTrimEnd();
                timestampSec = Math.min(Math.max(realSrcTime2, trimStart), trimEnd);
            } else {
                double trimStart2 = videoParams.getTrimStart();
                double trimEnd2 = videoParams.getTrimEnd();
                timestampSec = Math.min(Math.max(realSrcTime, trimStart2), trimEnd2);
            }
            // Multi-view state and the camera aspect ratio are refreshed before the transform is
            // computed for this timestamp.
            holder.clipStates.get(clipId).setupMultiView();
            holder.cameraControllers.get(clipId).updateAspectRatio();
            multiViewClipController.setupMultiView();
            // computeTransform receives both the clamped timestamp and the unclamped real source
            // time.
            Transform transform = transformCalculator.computeTransform(timestampSec, realSrcTime);
            // The fov and distance are captured before any frame-interpolation change, so
            // setFovDistance gets both the final and the original values.
            float fovBefore = transform.getFov();
            float distBefore = transform.getDistance();
            // The fov is adapted for frame interpolation only when testFlag is set and the holder
            // is initialized.
            if (testFlag && holder.initialized) {
                float fovStart = transform.getFov();
                int[] edges = ExportTaskUtils.getFrameInterpolationEdges(holder.computeWidth(), holder.computeHeight());
                boolean rotateEnabled = videoParams.isRotateEnabled();
                int rotateDegree = videoParams.getRotateDegree();
                // flipCrop becomes true only when rotation is enabled and the normalized angle is
                // 90 or 270, for example 270 sets it and 180 does not.
                boolean flipCrop = false;
                if (rotateEnabled) {
                    int rotation = TransformFactory.normalizeRotation(rotateDegree);
                    if (rotation == 90 || rotation == 270) {
                        flipCrop = true;
                    }
                }
                // 插帧自适应的fov，外部计算用到的会使用插帧前的fov
                transform.setFov(ExportTaskUtils.getFrameInterpolationFov(flipCrop, holder.computeWidth(), edges[0], holder.computeHeight(), edges[1], transform.getFov()));
                float fovAfter = transform.getFov();
                ClipRenderInfoHolder.LOGGER.d("frame interpolation detected, fov is changed from " + fovStart + " to " + fovAfter);
            }
            // Passes the possibly adapted fov and distance together with the pre-interpolation
            // values and the model alpha, then applies the orientation.
            panoCameraController.setFovDistance(transform.getFov(), transform.getDistance(), fovBefore, distBefore, transform.getModelAlpha());
            panoCameraController.setYawPitchRoll(transform.getYaw(), transform.getPitch(), transform.getRoll());
        }
        // Drawing runs for every frame, panoramic or not, at the unclamped real source time.
        holder.flowSources.get(clipId).requestDraw(realSrcTime, holder.computeWidth(), holder.computeHeight());
    }

    /**
     * Builds the clip's render info with no cut scene, then makes it the only pending request in
     * holder.filters, paired with a clone of the clip's params and replacing any earlier array.
     */
    @Override
    public ClipRenderInfo onGetClipRenderInfo(int clipId) {
        ClipRenderInfoHolder holder = task.clipRenderInfoHolder;
        Collections.singletonList(clipId);
        ClipRenderInfo clipRenderInfo = holder.buildClipRenderInfo(clipId, null);
        holder.filters = new ClipRenderRequest[]{ new ClipRenderRequest(clipRenderInfo, holder.projectParams.getVideoParamsList().get(clipId).clone()) };
        return clipRenderInfo;
    }

    /**
     * Asks the clip's flow source to collect frames at the mapped real source time; the engine
     * always receives null, so no dashboard image is supplied.
     */
    @Override
    public DashBoardImage onGetDashboard(int clipId, double oneClipSourceTime, double oneClipSourceTime2, double frameDuration) {
        ClipRenderInfoHolder holder = task.clipRenderInfoHolder;
        double realSrcTime = SourceTimeMapper.bmgSrcTimeToRealSrcTime(holder.projectParams, clipId, oneClipSourceTime);
        SourceTimeMapper.bmgSrcTimeToRealSrcTime(holder.projectParams, clipId, oneClipSourceTime2);
        holder.flowSources.get(clipId).collectFramesAt(realSrcTime);
        return null;
    }

    /**
     * Prepares a transition between two clips: the cut-scene controller at prevClipIndex builds
     * the slide set from both clips' constraint sizes for the project screen ratio and from the
     * output size.
     */
    @Override
    public BMGSessionRender.LottieSetupInfo onLottieSetup(int prevClipIndex, int nextClipIndex, double cutSceneClipStartTime, double cutSceneClipEndTime, double cutSceneStartTime, double cutSceneEndTime) {
        ClipRenderInfoHolder holder = task.clipRenderInfoHolder;
        ClipRenderInfoHolder.LOGGER.d("onLottieSetup() called with: prevClipIndex = [" + prevClipIndex + "], nextClipIndex = [" + nextClipIndex + "], cutSceneClipStartTime = [" + cutSceneClipStartTime + "], cutSceneClipEndTime = [" + cutSceneClipEndTime + "], cutSceneStartTime = [" + cutSceneStartTime + "], cutSceneEndTime = [" + cutSceneEndTime + "]");
        Arrays.asList(prevClipIndex, nextClipIndex);
        BMGSessionRender.LottieSetupInfo slideInfo = holder.cutSceneControllers.get(prevClipIndex).createSlideSet(
                holder.clipProcessors.get(prevClipIndex).resolveConstraintSize(holder.projectParams.getScreenRatio()),
                holder.clipProcessors.get(nextClipIndex).resolveConstraintSize(holder.projectParams.getScreenRatio()),
                holder.computeWidth(),
                holder.computeHeight()
        );
        // Both clips are built with the cut scene stored at prevClipIndex, matching onFrameRender,
        // where a cut scene is indexed by the clip that precedes it.
        ClipRenderInfo firstClipRenderInfo = holder.buildClipRenderInfo(prevClipIndex, holder.projectParams.getCutSceneList().get(prevClipIndex));
        ClipRenderInfo secondClipRenderInfo = holder.buildClipRenderInfo(nextClipIndex, holder.projectParams.getCutSceneList().get(prevClipIndex));
        slideInfo.mClipRenderInfos = new ClipRenderInfo[]{firstClipRenderInfo, secondClipRenderInfo};
        MarkerInterface cutScene = holder.projectParams.getCutSceneList().get(prevClipIndex);
        ClipFilterListBuilder videoFilterListBuilder = holder.clipProcessors.get(prevClipIndex);
        // Both flow sources start preparing data asynchronously before the slide info is returned.
        holder.flowSources.get(prevClipIndex).prepareDataAsync();
        holder.flowSources.get(nextClipIndex).prepareDataAsync();
        ClipRenderInfo.FilterInfo[] cutSceneFilters = ClipFilterListBuilder.setupCutSceneFrameFilters();
        ClipRenderInfo.FilterInfo headerFilter = null;
        // A watermark filter is appended after the cut-scene frame filters only when the watermark
        // is enabled; otherwise forcedFilters stays null and appendFilterInfos gets only the
        // cut-scene filters.
        if (holder.watermark.isWatermarkEnabled(holder.exportParams.isApplyWatermark())) {
            headerFilter = holder.watermark.createFilterInfo(holder.computeWidth(), holder.computeHeight(), holder.exportParams.isApplyWatermark());
        }
        ClipRenderInfo.FilterInfo[] forcedFilters = null;
        if (headerFilter != null) {
            forcedFilters = new ClipRenderInfo.FilterInfo[] { headerFilter };
        }
        slideInfo.mFilterInfos = FilterInfoArrays.appendFilterInfos(cutSceneFilters, forcedFilters);
        // The slide is enabled only when the controller's cut scene is an ExtendedMarker.
        slideInfo.enable = holder.cutSceneControllers.get(prevClipIndex).cutScene instanceof ExtendedMarker;
        // Replaces holder.filters with two requests, previous clip first, in the same order as
        // mClipRenderInfos.
        holder.filters = new ClipRenderRequest[]{ new ClipRenderRequest(firstClipRenderInfo, holder.projectParams.getVideoParamsList().get(prevClipIndex).clone()), new ClipRenderRequest(secondClipRenderInfo, holder.projectParams.getVideoParamsList().get(nextClipIndex).clone()) };
        return slideInfo;
    }

    /**
     * Returns the Lottie state that cut-scene controller textIndex gives for the current position
     * and duration.
     */
    @Override
    public LottieUpdateInfo onLottieUpdate(int textIndex, int type, double position, double duration, double remaining) {
        ClipRenderInfoHolder holder = task.clipRenderInfoHolder;
        holder.cutSceneInfos.get(textIndex);
        return holder.cutSceneControllers.get(textIndex).getLottieUpdateInfo(position, duration);
    }

    /**
     * Prepares multi-view state for the clip and always returns false.
     */
    @Override
    public boolean onMultiviewFrameRender(int clipId, double cs_prev_clip_start_time_transition, double cs_prev_clip_stop_time_transition, double cs_prev_clip_start_time, double cs_prev_clip_stop_time) {
        ClipRenderInfoHolder holder = task.clipRenderInfoHolder;
        SourceTimeMapper.bmgSrcTimeToRealSrcTime(holder.projectParams, clipId, cs_prev_clip_start_time_transition);
        SourceTimeMapper.bmgSrcTimeToRealSrcTime(holder.projectParams, clipId, cs_prev_clip_stop_time_transition);
        holder.clipStates.get(clipId).setupMultiView();
        return false;
    }

    /**
     * Returns the clip's resource manager only when its playback state has road flow or flashing
     * graffiti on; for example, road flow off with graffiti on still returns it, while a null
     * state yields null.
     */
    @Override
    public ResourceManagerInterface onResourceManagerSetup(int clipId) {
        ClipRenderInfoHolder holder = task.clipRenderInfoHolder;
        PlaybackState roadFlowState = holder.clipProcessors.get(clipId).videoParams;
        if (roadFlowState == null || !roadFlowState.isRoadFlowOn()) {
            PlaybackState graffitiState = holder.clipProcessors.get(clipId).videoParams;
            if (graffitiState == null || !graffitiState.isFlashingGraffitiOn()) {
                return null;
            }
        }
        return holder.projectParams.getVideoParamsList().get(clipId).getResourceManager();
    }

    /**
     * The roll passed with the output size is the roll speed times frameDuration / 1000, so a
     * speed of 30 with frameDuration 33.3 gives about 1.0.
     */
    @Override
    public Matrix4f onSkyMirrorRender(int index, double cs_prev_clip_start_time_transition, double cs_prev_clip_stop_time_transition, double cs_prev_clip_duration, double frameDuration) {
        ClipRenderInfoHolder holder = task.clipRenderInfoHolder;
        SourceTimeMapper.bmgSrcTimeToRealSrcTime(holder.projectParams, index, cs_prev_clip_start_time_transition);
        SourceTimeMapper.bmgSrcTimeToRealSrcTime(holder.projectParams, index, cs_prev_clip_stop_time_transition);
        ClipFilterListBuilder clipFilterListBuilder = holder.clipProcessors.get(index);
        return SkyMirrorUtil.getSkyMirrorRenderMatrix(holder.computeWidth(), holder.computeHeight(), clipFilterListBuilder.videoParams.getSkyModeRollSpeed() * ((float) frameDuration / 1000.0F));
    }

    /**
     * Only clip 0's playback state and params are consulted, so the first clip decides sky
     * segmentation for the whole export.
     */
    @Override
    public SkySegment onSkySegmentSetup() {
        ClipRenderInfoHolder holder = task.clipRenderInfoHolder;
        PlaybackState playbackState = holder.clipProcessors.get(0).videoParams;
        boolean skySegmentEnabled = playbackState != null && playbackState.isSkySegmentFilterOn();
        if (!skySegmentEnabled) {
            return null;
        }
        return holder.projectParams.getVideoParamsList().get(0).getSkySegment();
    }

    /**
     * Returns blend info only when the export applies flash, the clip has a screen ratio and the
     * camera controller has a transform; an empty flash data list still yields null.
     */
    @Override
    public BlendImageInfo onTrackFlash(int clipId, double currentTime, double offset, double deltaTime) {
        ClipRenderInfoHolder holder = task.clipRenderInfoHolder;
        SourceTimeMapper.bmgSrcTimeToRealSrcTime(holder.projectParams, clipId, currentTime);
        SourceTimeMapper.bmgSrcTimeToRealSrcTime(holder.projectParams, clipId, offset);
        if (!holder.exportParams.isApplyFlash()) {
            return null;
        }
        VideoParamsHolder videoParamsHolder = holder.extraList.get(clipId);
        PanoCameraController cameraController = holder.cameraControllers.get(clipId);
        IVideoParams videoParams = holder.projectParams.getVideoParamsList().get(clipId);
        int[] screenRatio = videoParams.getScreenRatio();
        Transform updatedCameraTransform = cameraController.getCameraTransform();
        if (screenRatio != null && updatedCameraTransform != null) {
            Iterator iterator = videoParamsHolder.videoParams.getFlashDataList().iterator();
            // the first flash data entry gives the blend info
            if (iterator.hasNext()) {
                return FlashDataHelper.compute(iterator.next());
            }
        }
        return null;
    }

    /**
     * Asks the clip's multi-view controller for its rectangle at the real source time mapped from
     * currentTime, passing true as the second argument.
     */
    @Override
    public MultiViewRectInfo onUpdateMultiviewInfo(int clipId, double currentTime, double offset, double deltaTime, double frameFinishTime) {
        ClipRenderInfoHolder holder = task.clipRenderInfoHolder;
        double bmgSrcTime = SourceTimeMapper.bmgSrcTimeToRealSrcTime(holder.projectParams, clipId, currentTime);
        SourceTimeMapper.bmgSrcTimeToRealSrcTime(holder.projectParams, clipId, offset);
        return holder.clipStates.get(clipId).getMultiViewRectInfo(bmgSrcTime, true);
    }

    /**
     * Builds the clip's crop rectangle from its CropRectCalculator, passing the output size as a
     * two-element {width, height} array.
     */
    @Override
    public ViewRect onViewRect(int clipId, double currentTime, double offset, double deltaTime) {
        int[] size = new int[2];
        ClipRenderInfoHolder holder = task.clipRenderInfoHolder;
        SourceTimeMapper.bmgSrcTimeToRealSrcTime(holder.projectParams, clipId, currentTime);
        SourceTimeMapper.bmgSrcTimeToRealSrcTime(holder.projectParams, clipId, offset);
        CropRectCalculator cropRectCalculator = holder.pendingList.get(clipId);
        size[0] = holder.computeWidth();
        size[1] = holder.computeHeight();
        ViewRect viewRect = cropRectCalculator.createCropRect(size);
        return viewRect;
    }

}
