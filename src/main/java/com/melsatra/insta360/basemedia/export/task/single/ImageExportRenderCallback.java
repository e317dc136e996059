/*
 * Supplies per-frame camera transforms and per-clip render settings to the image exporter for one
 * ImageToImageTask. The constructor hands the task's image params to a PanoCameraController. Only
 * when that controller reports an available camera does it also create a camera controller, a
 * CutSceneTransformBuilder session and an ImageParamsHolder. onFrameRender asks the session for a
 * transform each frame, may swap in the task's override transform, and pushes the result into the
 * controller. onGetClipRenderInfo builds a ClipRenderInfo from the task's params, renderParams and
 * renderConfig, including the controller's camera controller and a filter chain. The dashboard,
 * flash and camera-transform hooks return null, and the decode hook does nothing.
 */
package com.melsatra.insta360.basemedia.export.task.single;

import com.melsatra.arvbmg.exporter.BMGImageExport;
import com.melsatra.arvbmg.exporter.DashBoardImage;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.NewStabilization.BMGRuntimeStabilization;
import com.melsatra.arvbmg.render.filter.BlendImageInfo;
import com.melsatra.arvbmg.render.gyro.BMGStabilizer;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.graphicpath.render.base.BaseCameraController;
import com.melsatra.graphicpath.render.engine.Transform;
import com.melsatra.graphicpath.render.rendermodel.RenderModelType;
import com.melsatra.graphicpath.render.util.HorizontalCorrector;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.export.task.ExportTaskUtils;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.ui.player.image.IImageParams;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.export.overlay.CutSceneTransformBuilder;
import app.export.overlay.ImageParamsHolder;
import app.export.overlay.PanoCameraController;
import overlay.RenderConfig;
import overlay.WatermarkHelper;
import app.media.preview.FilterInfoArrays;
import app.media.preview.ListPair;
import app.player.interp.CurveTrack;

public final class ImageExportRenderCallback implements BMGImageExport.ThumbExportCallback {
    /**
     * The task whose params, renderParams and renderConfig feed every callback below.
     */
    public final ImageToImageTask task;
    /**
     * Decides whether a watermark is allowed and builds the watermark filter, which is appended
     * last to the filter chain.
     */
    public final WatermarkHelper exportHelper;
    /**
     * Final and created in the constructor, so it is never null here; it receives each frame's
     * transform and supplies the cameraController passed to ClipRenderInfo.
     */
    public final PanoCameraController stabilizerController;
    /**
     * Assigned only when the camera is available at construction; otherwise it stays null and
     * onFrameRender never sets a transform.
     */
    public CutSceneTransformBuilder stabilizerSession;
    /**
     * Like stabilizerSession, this is null when no camera was available, and onFrameRender then
     * skips transform building.
     */
    public ImageParamsHolder renderState;

    public ImageExportRenderCallback(ImageToImageTask task) {
        this.task = task;
        this.exportHelper = new WatermarkHelper(task.params);
        this.stabilizerController = new PanoCameraController();
        this.stabilizerController.setMediaParams(task.params);
        // Without an available camera, the controller gets no camera controller from this
        // constructor, and neither the session nor the holder is created.
        if (this.stabilizerController.isCameraAvailable()) {
            this.stabilizerController.setCameraController(this.stabilizerController.createCameraController());
            this.stabilizerController.updateAspectRatio();
            this.stabilizerSession = new CutSceneTransformBuilder();
            IImageParams imageParams = task.params;
            // The same image params serve as both the capture params and the default transform
            // params, and the view state is left null.
            this.stabilizerSession.freeCaptureParams = imageParams;
            this.stabilizerSession.defaultTransformParams = imageParams;
            this.stabilizerSession.viewState = null;
            ListPair listPair = this.stabilizerSession.createEmptyPair();
            CurveTrack curveTrack = this.stabilizerSession.sharedState;
            List list = listPair.firstList;
            List list2 = listPair.secondList;
            // The session's shared curve track is seeded with the two lists of the pair from
            // createEmptyPair; the casts throw ClassCastException if those lists are not ArrayList
            // instances.
            curveTrack.setSegments((ArrayList) list, (ArrayList) list2);
            this.renderState = new ImageParamsHolder(task.params);
        }
    }

    @Override
    public final void onFrameRender(int frameIndex, double timestamp, double totalTime, double width, double height) {
        ImageParamsHolder holder;
        Transform buildTransform;
        // If any of controller, camera, session or holder is missing, the transform stays null and
        // the controller is left untouched for this frame.
        if (this.stabilizerController == null || !this.stabilizerController.isCameraAvailable() || this.stabilizerSession == null || (holder = this.renderState) == null) {
            buildTransform = null;
        } else {
            if (holder.params != null) {
                holder.params.getPhotoRecord();
            }
            buildTransform = stabilizerSession.buildTransform();
            // The override is used only when useTransform is on and a transform is present;
            // otherwise the session's transform goes through unchanged.
            if (task.renderParams.isUseTransform() && task.renderParams.getTransform() != null) {
                // An override transform with an unset roll takes the stabilized roll
                float roll = buildTransform.getRoll();
                buildTransform = task.renderParams.getTransform();
                // Worked example: a stabilized roll of 5 and an override roll of Float.MAX_VALUE
                // yield the override with roll 5, while an override roll of 2 is kept as 2.
                if (buildTransform != null && buildTransform.getRoll() == Float.MAX_VALUE) {
                    buildTransform.setRoll(roll);
                }
            }
        }
        // A null transform means setTransform is not called at all.
        if (buildTransform != null) {
            PanoCameraController panoCameraController = this.stabilizerController;
            panoCameraController.setTransform(buildTransform);
        }
    }

    @Override
    public final DashBoardImage onGetDashboard(int n, double timestamp, double totalTime, double width) {
        return null;
    }

    @Override
    public final ClipRenderInfo onGetClipRenderInfo(int clipIndex) {
		// A fresh ClipRenderInfo is built on every call, and clipIndex is ignored, so every clip
		// gets the same settings.
		ClipRenderInfo clipRenderInfo = new ClipRenderInfo();
        clipRenderInfo.setHwAccelFlags(13);
        // The model type is resolved once, from the requested render model and the media info, and
        // is reused below for facing, stitching, the stitch type and the filter chain.
        RenderModelType resolveRenderModelType = this.task.renderConfig.resolveRenderModelType(this.task.renderParams.getRenderModelType(), this.task.renderConfig.mediaInfo);
        clipRenderInfo.setModelType(resolveRenderModelType.getType());
        this.task.renderConfig.applyOffsets(clipRenderInfo);
        clipRenderInfo.setCameraType(this.task.params.getCameraType());
        // Facing is set only for modes the controller supports. A renderParams facing of -1 means
        // unset, so -1 falls back to the model type's default facing, while a facing of 1 is used
        // as 1.
        if (this.stabilizerController.isModeSupported(resolveRenderModelType.getType())) {
            RenderConfig renderConfig = this.task.renderConfig;
			clipRenderInfo.setCameraFacing(renderConfig.renderParams.getCameraFacing() == -1 ? resolveRenderModelType.getDefaultFacing() : renderConfig.renderParams.getCameraFacing());
		}
        // Content rotation applies only to UNPANORAMA files with rotation enabled.
        if (this.task.params.isRotateContentEnabled() && this.task.params.getFileType() == FileType.UNPANORAMA) {
            clipRenderInfo.setPlaneRotationDegreee(this.task.params.getRotateDegreeContent());
        }
        // Colour adjustment and blend angle are set only when RenderConfig reports dynamic
        // stitching for this file type and model. A negative blend angle leaves the blend angle at
        // the ClipRenderInfo default.
        if (RenderConfig.isDynamicStitchCapable(this.task.params.getFileType(), resolveRenderModelType.getType())) {
            clipRenderInfo.setColorAdjust(this.task.params.isColorAdjustEnabled());
            if (this.task.params.getBlendAngleRad() >= 0.0f) {
                clipRenderInfo.setBlendAngleRad(this.task.params.getBlendAngleRad());
            }
        }
        // Directional plane stitching is turned off when stabilization is always still.
        clipRenderInfo.setEnablePlaneStitchDirectional(!this.task.params.isStabAlwaysStill());
        clipRenderInfo.setContentMode(this.task.renderConfig.resolveFitMode(null));
        clipRenderInfo.setImageLayout(this.task.renderConfig.resolveStreamCount(false));
        clipRenderInfo.setBaseCameraController(this.stabilizerController.cameraController);
        // A stabilizer is attached only when renderParams request it, a runtime stabilizer exists,
        // and the stab type is not -1; otherwise none is set.
        if (this.task.renderParams.isApplyStabilizer()) {
            BMGStabilizer bMGStabilizer = this.task.params.getRuntimeStabilizer();
            if (bMGStabilizer != null && this.task.params.getStabType() != -1) {
                clipRenderInfo.setStabilizer(bMGStabilizer);
                clipRenderInfo.setStabilizingType(this.task.params.getStabilizingType());
            }
        }
        // Power pano mode adds both a plane rotation matrix and a visible rect taken from
        // renderParams.
        if (this.task.params.isPowerPanoMode()) {
            clipRenderInfo.setPlaneRotateMatrix(this.task.renderConfig.buildPowerPanoRotation());
            clipRenderInfo.setPlaneVisibleRect(this.task.renderConfig.renderParams.getPowerPanoVisibleRect());
        }
        // Among the other flags, the stitch type depends on whether the runtime stabilizer is a
        // BMGRuntimeStabilization.
        clipRenderInfo.setDynamicStitchType(this.task.renderConfig.resolveDynamicStitchType(this.task.renderConfig.hasNonNormalStitch(), this.task.params.isColorAdjustEnabled(), this.task.params.isImageFusion(), resolveRenderModelType.getType(), this.task.params.getRuntimeStabilizer() instanceof BMGRuntimeStabilization, false));
        clipRenderInfo.setOpticalFlowType(this.task.renderConfig.resolveStitchMode(false));
        ModelIDPath[] uPFlowModelPath = MediaModule.getUpFlowModelPath(this.task.params.isSupportUpFlowV2(), true);
        // The AI flow version comes from the first path's modelID. On a null or empty array, only
        // an error is logged (Arrays.toString prints "null" for a null array), and the version,
        // model path and export mode stay unset.
        if (uPFlowModelPath != null && uPFlowModelPath.length > 0) {
            clipRenderInfo.setAiFlowVersion(MediaModule.getUpFlowModelVersion(uPFlowModelPath[0].modelID));
            clipRenderInfo.setAIModelPath(uPFlowModelPath);
            clipRenderInfo.setIsExportMode(true);
        } else {
            ImageToImageTask.logger.e("AIModelPath is " + Arrays.toString(uPFlowModelPath));
        }
        clipRenderInfo.setDynamicStitchAccuracyLevel(1);
        clipRenderInfo.setBeltImgIntensityAdjustFlag(this.task.renderConfig.resolveBeltImgIntensityFlag(false));
        clipRenderInfo.setBlendAngleOptimizeEnable(this.task.params.isBlendAngleOptimizeEnable());
        clipRenderInfo.setColdShoeMode(this.task.params.getColdShoeMode());
        clipRenderInfo.setImageFusion(this.task.params.isImageFusion());
        clipRenderInfo.setLogoInfo(this.task.renderConfig.buildLogoInfo(this.task.renderConfig.renderParams.isLogoEnabled()));
        RenderConfig renderConfig = this.task.renderConfig;
        int type = resolveRenderModelType.getType();
        BaseCameraController baseCameraController = this.stabilizerController.cameraController;
        // The filter chain is built in three steps: the base chain from buildFilterChain, then the
        // composite filters appended, then the watermark filter. Each step uses the width and
        // height that ExportTaskUtils derives from the task params and render size.
        int rotatedRenderWidth = ExportTaskUtils.getWidthWithRotate(this.task.params, this.task.renderParams.getWidth(), this.task.renderParams.getHeight());
        int rotatedRenderHeight = ExportTaskUtils.getHeightWithRotate(this.task.params, this.task.renderParams.getWidth(), this.task.renderParams.getHeight());
        ClipRenderInfo.FilterInfo[] filterInfoArray = renderConfig.buildFilterChain(null, baseCameraController, rotatedRenderWidth, rotatedRenderHeight, true, false, false, false, type, true, -1.0f, -1.0f, -1.0, false, false, false, null, null);
        RenderConfig renderConfig2 = this.task.renderConfig;
        int rotatedRenderWidth2 = ExportTaskUtils.getWidthWithRotate(this.task.params, this.task.renderParams.getWidth(), this.task.renderParams.getHeight());
        int rotatedRenderHeight2 = ExportTaskUtils.getHeightWithRotate(this.task.params, this.task.renderParams.getWidth(), this.task.renderParams.getHeight());
        ClipRenderInfo.FilterInfo[] filterInfoArray2 = FilterInfoArrays.appendFilterInfos(filterInfoArray, renderConfig2.buildCompositeFilters(rotatedRenderWidth2, rotatedRenderHeight2, null, null));
        ClipRenderInfo.FilterInfo filterInfoWatermark = null;
        // When a watermark is not allowed, filterInfoWatermark stays null and is still passed to
        // appendFilterInfo.
        if (this.exportHelper.isWatermarkAllowed(this.task.renderParams.isApplyWatermark())) {
            WatermarkHelper watermarkHelper = this.exportHelper;
            int rotatedRenderWidth3 = ExportTaskUtils.getWidthWithRotate(this.task.params, this.task.renderParams.getWidth(), this.task.renderParams.getHeight());
            int rotatedRenderHeight3 = ExportTaskUtils.getHeightWithRotate(this.task.params, this.task.renderParams.getWidth(), this.task.renderParams.getHeight());
            filterInfoWatermark = watermarkHelper.buildWatermarkFilter(rotatedRenderWidth3, rotatedRenderHeight3, this.task.renderParams.isApplyWatermark());
        }
        clipRenderInfo.setFilterInfos(FilterInfoArrays.appendFilterInfo(filterInfoArray2, filterInfoWatermark));
        clipRenderInfo.setSphereSlices(100);
        clipRenderInfo.setSphereStacks(50);
        clipRenderInfo.setmCoolingCase(this.task.params.isCoolingShellEnabled());
        // Both fisheye-mask blending and the dynamic alpha flag follow the same bottom-black
        // elimination setting.
        clipRenderInfo.setmBlendUsingFisheyeMask(this.task.params.isNeedEliminationBottomBlack());
        clipRenderInfo.setmDynamicAlphaFlag(this.task.params.isNeedEliminationBottomBlack());
        clipRenderInfo.setAIFlowBottomOptPrecision(this.task.params.getAIFlowBottomOptPrecision());
        clipRenderInfo.setExpandFlowWorkRegion(this.task.params.getExpandFlowWorkRegion());
        HorizontalCorrector createHorizonCorrector = this.task.renderConfig.createHorizonCorrector();
        // The corrector and the plane horizon-correct flag are set only when RenderConfig returns
        // a non-null corrector.
        if (createHorizonCorrector != null) {
            clipRenderInfo.setmHorizontalCorrector(createHorizonCorrector);
            clipRenderInfo.setmEnablePlaneHorizonCorrect(this.task.params.isEnablePlaneHorizonCorrect());
        }
        clipRenderInfo.setDNGCorrection(this.task.params.isDNGCorrection());
        return clipRenderInfo;
    }

    @Override
    public final BlendImageInfo onTrackFlash(int n, double timestamp, double totalTime, double width) {
        return null;
    }

    @Override
    public final BMGImageExport.MultiTileCameraTransform[] onGetCameraTransforms(double time[]) {
        return null;
    }

    @Override
    public final void onDecodeData(ByteBuffer data, int n, int height) {
    }
}
