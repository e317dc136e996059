/*
 * Answers the image exporter's per-clip and per-frame callbacks for a VideoToImageTask, reading
 * the task's image and video parameters and its helper objects. onGetClipRenderInfo assembles the
 * full ClipRenderInfo: model type, projection, facing, stabilizer, stitch and AI-flow settings,
 * de-fringe context, the filter chain and the enhancement flags. onFrameRender and
 * onGetCameraTransforms resolve a camera Transform per time, where an explicit transform from the
 * image parameters overrides the stabilizer's and inherits its roll when its own roll is unset.
 * Dashboard state on the task's render threads is prepared, synced and updated across these calls,
 * keyed on the export timestamp.
 */
package com.melsatra.insta360.basemedia.export.task.single;

import android.util.Pair;

import com.melsatra.arvbmg.exporter.BMGImageExport;
import com.melsatra.arvbmg.exporter.DashBoardImage;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.NewStabilization.BMGRuntimeStabilization;
import com.melsatra.arvbmg.render.filter.BlendImageInfo;
import com.melsatra.arvbmg.render.gyro.BMGStabilizer;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.graphicpath.render.FilterConfig.DeFringeContext;
import com.melsatra.graphicpath.render.base.BaseCameraController;
import com.melsatra.graphicpath.render.engine.Transform;
import com.melsatra.graphicpath.render.rendermodel.RenderModelType;
import com.melsatra.graphicpath.render.util.HorizontalCorrector;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.model.FileType;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import asset.ModelLevelResolver;
import app.export.overlay.FilterListBuilder;
import preview.DePurpleContextHolder;
import app.media.preview.FilterInfoArrays;
import render.RenderFlags;

public final class VideoToImageCallback implements BMGImageExport.ThumbExportCallback {

    /**
     * The callback keeps no state of its own; every value it reads or writes lives on this task.
     */
    public final VideoToImageTask task;

    public VideoToImageCallback(VideoToImageTask task) {
        this.task = task;
    }

    /**
     * No flash blend image is supplied for any clip or time range.
     */
    @Override
    public final BlendImageInfo onTrackFlash(int clipIdx,
                                             double fromTime,
                                             double toTime,
                                             double progress) {
        return null;
    }

    /**
     * Returns null in every case; its only effect is syncing the task's dashboard to fromTime when
     * dashboards are enabled.
     */
    @Override
    public final DashBoardImage onGetDashboard(int clipIdx, double fromTime, double toTime,
                                               double progress) {
        if (task.imageParams.isApplyDashBoard()) {
            task.renderThreads.syncDashBoard(fromTime);
        }
        return null;
    }

    @Override
    public final void onFrameRender(int clipIdx, double fromTime, double toTime, double progress, double keyFrameProgress) {
        // The RenderFlags holder is created on first use so the reset below never dereferences
        // null.
        if (task.lastFilter.get() == null) {
            task.lastFilter.set(new RenderFlags());
        }
        // primaryFlag is cleared on every frame, not only when the holder is first created.
        task.lastFilter.get().primaryFlag = false;
        if (task.imageParams.isApplyMultiview()) {
            task.exportPipeline.applyVr360Config();
        }
        // Transform resolution starts from the stabilizer's transform, computed from the export
        // timestamp and fromTime when transforms are enabled, and is null otherwise.
        Transform transform = null;
        if (task.prepHelper.isTransformEnabled()) {
            transform = task.stabilizerTask.computeTransform(task.getExportTimestamp(), fromTime);
        }
        // An explicit transform replaces the computed one, and Float.MAX_VALUE as its roll means
        // take the computed roll. Example: computed roll 12.5 and explicit roll Float.MAX_VALUE
        // give the explicit yaw, pitch and fov with roll 12.5; with transforms disabled the roll
        // becomes 0.
        if (task.imageParams.isUseTransform() && task.imageParams.getTransform() != null) {
            float roll = transform != null ? transform.getRoll() : 0;
            transform = task.imageParams.getTransform();
            // Float.MAX_VALUE 表示未指定 roll，沿用计算出的值
            if (transform.getRoll() == Float.MAX_VALUE) {
                transform.setRoll(roll);
            }
        }
        // When neither source yields a transform, nothing is passed to the prep helper for this
        // frame.
        if (transform != null) {
            task.prepHelper.applyTransform(transform);
        }
        // The dashboard time list is replaced by a new one-element list holding only the export
        // timestamp, whatever fromTime the engine passed.
        ArrayList<Double> times = new ArrayList<>();
        times.add(task.getExportTimestamp());
        task.renderThreads.dashBoardTimes = times;
        if (task.imageParams.isApplyDashBoard()) {
            task.renderThreads.updateDashBoard(task.getExportTimestamp(),
                    task.getExportWidth(), task.getExportHeight());
        }
    }

    @Override
    public final void onDecodeData(ByteBuffer byteBuffer, int clipIdx, int timestamp) {
    }

    /**
     * Returns one entry per requested time, in the same order; an entry is null where no transform
     * resolves, and an empty input gives an empty array. Each entry follows the same override and
     * roll rule as onFrameRender.
     */
    @Override
    public final BMGImageExport.MultiTileCameraTransform[] onGetCameraTransforms(double[] progress) {
        BMGImageExport.MultiTileCameraTransform[] result = new BMGImageExport.MultiTileCameraTransform[progress.length];
        for (int i = 0; i < progress.length; i++) {
            double timeStamp = progress[i];
            if (task.imageParams.isApplyMultiview()) {
                task.exportPipeline.applyVr360Config();
            }
            Transform transform = null;
            if (task.prepHelper.isTransformEnabled()) {
                // Both arguments are the same requested time here, whereas onFrameRender passes
                // the export timestamp and fromTime.
                transform = task.stabilizerTask.computeTransform(progress[i], timeStamp);
            }
            if (task.imageParams.isUseTransform() && task.imageParams.getTransform() != null) {
                float roll = transform != null ? transform.getRoll() : 0;
                transform = task.imageParams.getTransform();
                if (transform.getRoll() == Float.MAX_VALUE) {
                    transform.setRoll(roll);
                }
            }
            if (transform != null) {
                // Each entry carries the export size and the requested time along with the camera
                // angles, fov and distance.
                result[i] = new BMGImageExport.MultiTileCameraTransform(
                        transform.getYaw(),
                        transform.getPitch(),
                        transform.getRoll(),
                        transform.getFov(),
                        transform.getDistance(),
                        task.getExportWidth(),
                        task.getExportHeight(),
                        progress[i]);
            } else {
                result[i] = null;
            }
        }
        return result;
    }

    /**
     * A new ClipRenderInfo is built on every call; most later steps depend on the modelType
     * resolved first.
     */
    @Override
    public final ClipRenderInfo onGetClipRenderInfo(int clipIdx) {
        ClipRenderInfo clipRenderInfo = new ClipRenderInfo();
        clipRenderInfo.setHwAccelFlags(13);
        // Resolved the same way as in MetadataWriteRunnable, so the rendered model and the
        // panorama metadata agree.
        RenderModelType renderModelType = task.trackHelper.resolveRenderModelType(task.imageParams.getRenderModelType(), task.trackHelper.mediaInfo);
        int modelType = renderModelType.getType();
        clipRenderInfo.setModelType(modelType);
        task.trackHelper.applyOffsets(clipRenderInfo);
        clipRenderInfo.setCameraType(task.videoParams.getCameraType());
        clipRenderInfo.setProjectionDesc(task.trackHelper.buildProjectionDesc(modelType));

        // ---- 镜头朝向 ----
        if (task.prepHelper.isStitchTypeEnabled(modelType)) {
            // A stored facing of -1 means unset and falls back to the model's default facing;
            // facing is only set when stitching is enabled for this model.
            int cameraFacing = task.trackHelper.renderParams.getCameraFacing() == -1
                    ? renderModelType.getDefaultFacing()
                    : task.trackHelper.renderParams.getCameraFacing();
            clipRenderInfo.setCameraFacing(cameraFacing);
        }
        // Plane rotation applies only to non-panoramic files with content rotation turned on.
        if (task.videoParams.isRotateContentEnabled() && task.videoParams.getFileType() == FileType.UNPANORAMA) {
            clipRenderInfo.setPlaneRotationDegreee(task.videoParams.getRotateDegreeContent());
        }
        if (FilterListBuilder.isDynamicStitchCapable(task.videoParams.getFileType(), modelType)) {
            clipRenderInfo.setColorAdjust(task.videoParams.isColorAdjustEnabled());
            // A negative blend angle leaves the blend angle unset on the render info.
            if (task.videoParams.getBlendAngleRad() >= 0) {
                clipRenderInfo.setBlendAngleRad(task.videoParams.getBlendAngleRad());
            }
        }

        // ---- 拼接模式 ----
        clipRenderInfo.setEnablePlaneStitchDirectional(!task.videoParams.isStabAlwaysStill());
        clipRenderInfo.setContentMode(task.trackHelper.resolveFitMode(task.videoParams.getScreenRatio()));
        clipRenderInfo.setImageLayout(task.trackHelper.resolveStreamCount(task.useLrv()));
        clipRenderInfo.setBaseCameraController(task.prepHelper.cameraController);

        // ---- 陀螺仪 ----
        if (task.imageParams.isApplyStabilizer()) {
            // The stabilizer is attached only when the image asks for it, one exists, the render
            // needs it and the stab type is not -1; otherwise both stabilizer fields stay unset.
            BMGStabilizer rs = task.videoParams.getRuntimeStabilizer();
            if (rs != null && task.videoParams.isRenderNeedStabilizer()) {
                if (task.videoParams.getStabType() != -1) {
                    clipRenderInfo.setStabilizer(rs);
                    clipRenderInfo.setStabilizingType(task.videoParams.getStabilizingType());
                }
            }
        }

        // ---- 拼接精度 / AI光流 ----
        clipRenderInfo.setDynamicStitchType(task.trackHelper.resolveDynamicStitchType(
                task.trackHelper.hasNonNormalStitch(),
                task.videoParams.isColorAdjustEnabled(),
                task.videoParams.isImageFusion(),
                modelType,
                task.videoParams.getRuntimeStabilizer() instanceof BMGRuntimeStabilization,
                false));

        clipRenderInfo.setOpticalFlowType(task.trackHelper.resolveStitchMode(false));

        // AI flow settings are set only when at least one model path comes back, with the version
        // taken from the first path's model ID. A null or empty result is logged, and the AI
        // version, model paths and export mode are then left unset.
        ModelIDPath[] modelPaths = MediaModule.getUpFlowModelPath(task.videoParams.isSupportUpFlowV2(),
                true);
        if (null != modelPaths && modelPaths.length > 0) {
            int aiFlowVersion = MediaModule.getUpFlowModelVersion(modelPaths[0].modelID);
            clipRenderInfo.setAiFlowVersion(aiFlowVersion);
            clipRenderInfo.setAIModelPath(modelPaths);
            clipRenderInfo.setIsExportMode(true);
        } else {
            VideoToImageTask.LOG.e("AIModelPath is " + Arrays.toString(modelPaths));
        }

        clipRenderInfo.setDynamicStitchAccuracyLevel(1);
        clipRenderInfo.setBeltImgIntensityAdjustFlag(
                task.trackHelper.resolveBeltImgIntensity(false));
        // ---- 冷靴镜头 ----
        clipRenderInfo.setColdShoeMode(task.videoParams.getColdShoeMode());

        // POV mode falls back to 0 when the video has no constraint.
        int povMode = task.videoParams.getConstraint() != null
                ? task.videoParams.getConstraint().getPovMode() : 0;
        clipRenderInfo.setPovMode(povMode);

        // ---- 画面融合 ----
        clipRenderInfo.setImageFusion(task.videoParams.isImageFusion());

        // ---- LOGO ----
        if (task.trackHelper.renderParams.isLogoEnabled()) {
            // Both branches build logo info; the enabled flag only chooses the argument passed to
            // the builder.
            clipRenderInfo.setLogoInfo(task.trackHelper.buildLogoInfo(true));
        } else {
            clipRenderInfo.setLogoInfo(task.trackHelper.buildLogoInfo(false));
        }

        task.getExportTimestamp();
        task.exportPipeline.applyVr360Config();

        // ---- 滤镜链 ----
        BaseCameraController baseCameraController = task.prepHelper.cameraController;
        // The camera controller and export size are read once here and reused by the filter
        // builders below.
        int exportWidth = task.getExportWidth();
        int exportHeight = task.getExportHeight();
        DeFringeContext deFringeContext = null;
        // A de-fringe context is built only when the video has the de-purple filter on and the
        // image export also needs it; otherwise null goes into the filter chain.
        if (task.videoParams.isDePurpleFilterOn() && task.imageParams.needRunDepurepleFilter()) {
            VideoToImageTask.LOG.d("buildDePurpleContext >>> build a new one");
            DePurpleContextHolder.getInstance();
            String cameraType = task.videoParams.getCameraType();
            // The model level is chosen from the export width and height together with the model
            // type, then mapped to an index.
            int level = ModelLevelResolver.levelIndex(DePurpleContextHolder.resolveModelLevel(
                    new Pair<>(task.getExportWidth(), task.getExportHeight()), true, modelType));
            String modelPath = "";
            // 0 使用高分辨率去紫边模型，1 使用低分辨率去紫边模型
            if (level == 0) {
                ModelIDPath hrDePurpleFringeModelPath = MediaModule.getHrDePurpleFringeModelPath(cameraType);
                if (hrDePurpleFringeModelPath != null) {
                    modelPath = hrDePurpleFringeModelPath.modelPath;
                }
            } else if (level == 1) {
                ModelIDPath lrDePurpleFringeModelPath = MediaModule.getLrDePurpleFringeModelPath(cameraType);
                if (lrDePurpleFringeModelPath != null) {
                    modelPath = lrDePurpleFringeModelPath.modelPath;
                }
            }
            // The context is still built when no model is found for the camera type or the level
            // is neither 0 nor 1; in that case the path keeps its initial value.
            deFringeContext = new DeFringeContext(task.getExportWidth(), task.getExportHeight(),
                    MediaModule.isPreviewDePurpleFringeDownSample(), task.videoParams.getCameraType(), modelPath);
        }
        // Apart from the camera controller, the export size, the model type and the de-fringe
        // context, every argument to the base chain is fixed for image export.
        ClipRenderInfo.FilterInfo[] baseFilters = task.trackHelper.buildFilterChain(
                null, baseCameraController, exportWidth, exportHeight,
                true,
                false,
                false,
                false,
                modelType,
                true,
                -1.0F,
                -1.0F,
                -1.0,
                false,
                false,
                false,
                deFringeContext,
                null);

        int compositeWidth = task.getExportWidth();
        int compositeHeight = task.getExportHeight();
        if (task.imageParams.isApplyDashBoard()) {
            task.renderThreads.prepareDashBoard();
        }
        ClipRenderInfo.FilterInfo[] compositeFilters =
                task.trackHelper.buildCompositeFilters(compositeWidth, compositeHeight, null, null);

        ClipRenderInfo.FilterInfo watermarkFilter = null;
        // The watermark filter is created only when the render helper approves the image's
        // watermark flag; otherwise it is left out of the chain.
        if (task.renderHelper.shouldApplyWatermark(task.imageParams.isApplyWatermark())) {
            watermarkFilter = task.renderHelper.createWatermarkFilter(
                    task.getExportWidth(), task.getExportHeight(), task.imageParams.isApplyWatermark());
        }

        // Nested append: the composite filters and the optional watermark are joined first, and
        // that array goes after the base filters, giving base, composite, watermark order.
        ClipRenderInfo.FilterInfo[] combined = FilterInfoArrays.appendFilterInfos(
                baseFilters,
                FilterInfoArrays.appendFilterInfos(
                        compositeFilters,
                        watermarkFilter != null ? new ClipRenderInfo.FilterInfo[]{watermarkFilter} : null));
        clipRenderInfo.setFilterInfos(combined);
        clipRenderInfo.setEnableTimeScaleCopySameFrame(task.videoParams.isSpeedSectionCopySameFrame());
        clipRenderInfo.setX3BulletTime(task.videoParams.isBulletTimeType());
        clipRenderInfo.setX3Selfie(task.videoParams.isFollowMode());
        clipRenderInfo.setmDynamicAlphaFlag(task.videoParams.isNeedEliminationBottomBlack());
        clipRenderInfo.setmBlendUsingFisheyeMask(task.videoParams.isNeedEliminationBottomBlack());
        clipRenderInfo.setDNGCorrection(task.videoParams.isDNGCorrection());
        clipRenderInfo.setSphereSlices(100);
        clipRenderInfo.setSphereStacks(50);
        clipRenderInfo.setEnableSuperNight(task.videoParams.isSuperNight());
        // The super-night noise level is sent only when super night is on, whereas the denoise
        // level below is sent regardless of the denoise flag.
        if (task.videoParams.isSuperNight()) {
            clipRenderInfo.setSuperNightNoiseLevel(task.videoParams.getSuperNightDenoiseLevel());
        }
        clipRenderInfo.setEnableDenoise(task.videoParams.isDenoise());
        clipRenderInfo.setDenoiseLevel(task.videoParams.getDenoiseLevel());
        clipRenderInfo.setEnableHDR(task.videoParams.isHDREnabled());
        clipRenderInfo.setHdrStrength(task.videoParams.getHDRStrength());
        clipRenderInfo.setHdrLevel(task.videoParams.getHDREffectLevel());
        clipRenderInfo.setmCoolingCase(task.videoParams.isCoolingShellEnabled());
        clipRenderInfo.setAIFlowBottomOptPrecision(task.videoParams.getAIFlowBottomOptPrecision());
        clipRenderInfo.setExpandFlowWorkRegion(task.videoParams.getExpandFlowWorkRegion());
        clipRenderInfo.setTorchMode(task.videoParams.isTorchMode());

        // Horizon correction is configured only when the helper returns a corrector, and the plane
        // horizon-correct flag is set only in that case.
        HorizontalCorrector hs = task.trackHelper.createHorizonCorrector();
        if (hs != null) {
            clipRenderInfo.setmHorizontalCorrector(hs);
            clipRenderInfo.setmEnablePlaneHorizonCorrect(task.videoParams.isEnablePlaneHorizonCorrect());
        }
        // ---- 多视图输出 ----
        task.getExportTimestamp();
        task.exportPipeline.applyVr360Config();
        clipRenderInfo.setMultiViewInfo(null);
        return clipRenderInfo;
    }

}
