/*
 * Assembles the per-clip render description for a video export from parallel per-clip lists: scene
 * filter builders, camera controllers, multi-view controllers, extra view renderers and the
 * project's video params list. buildClipRenderInfo reads every list at the same clip index, so the
 * lists must line up and each hold at least clipIndex + 1 entries. It fills model, projection,
 * stitching, stabilization, AI flow, denoise and HDR settings. It then attaches one filter array
 * made of scene filters, then composite filters, then an optional watermark, sized by the export's
 * multiplied output dimensions.
 */
package app.render.export;

import android.util.Pair;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.NewStabilization.BMGRuntimeStabilization;
import com.melsatra.arvbmg.render.filter.BlendImageInfo;
import com.melsatra.arvbmg.render.gyro.BMGStabilizer;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.graphicpath.render.FilterConfig.DeFringeContext;
import com.melsatra.graphicpath.render.base.BaseCameraController;
import com.melsatra.graphicpath.render.rendermodel.RenderModelType;
import com.melsatra.graphicpath.render.util.HorizontalCorrector;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.export.task.ExportTaskUtils;
import com.melsatra.insta360.basemedia.export.task.single.params.video.IExportVideoParams;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.ui.player.video.IProjectParams;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.export.overlay.ExtraViewRenderer;
import app.export.overlay.FilterListBuilder;
import app.export.overlay.MultiViewClipController;
import app.export.overlay.PanoCameraController;
import overlay.SceneFilterBuilder;
import app.export.overlay.WatermarkFilterBuilder;
import app.player.params.MarkerInterface;
import app.media.preview.DeFringeConfig;
import preview.DeFringeRegistry;
import app.media.preview.FilterInfoArrays;
import app.media.preview.ModelLevel;
import app.media.preview.SourceTimeMapper;

/**
 * Builds the {@link ClipRenderInfo} handed to the renderer for each clip of a
 * video export.
 */
public final class ClipRenderInfoBuilder {

    public static final MediaLogger LOGGER = MediaLogger.getLogger(ClipRenderInfoBuilder.class);

    public final ThreadLocal threadContexts = new ThreadLocal<>();
    public final ThreadLocal threadFlagsLocal = new ThreadLocal<>();

    public ArrayList collected = new ArrayList<>();
    public List listeners;
    public List pendingList;
    /**
     * Passed unchanged as the last argument of buildFilterChain for every clip.
     */
    public FilterListBuilder[] filters;
    /**
     * Indexed by clip index; each entry's cameraController becomes the clip's base camera
     * controller and is also handed to the filter chain.
     */
    public List<PanoCameraController> cameraControllers;
    public List<MultiViewClipController> renderers;
    public List<ExtraViewRenderer> flowSources;
    public List clipStates;
    public List<SceneFilterBuilder> clipProcessors;
    /**
     * Supplies output size, fps, requested render model type and the flash, watermark,
     * sequence-denoise and stitch-classify switches read during each build.
     */
    public IExportVideoParams exportParams;
    public IProjectParams projectParams;
    public WatermarkFilterBuilder watermark;
    public List pluginList;

    public boolean isInitialized;

    /**
     * Output height is the export height combined with its height multiplier; it is recomputed on
     * each call, and one build calls it several times, so the export params should not change
     * mid-build.
     */
    public final int computeHeight() {
        return ExportTaskUtils.handleValueWithMultiplier(this.exportParams.getHeight(), this.exportParams.getHeightMultiplier());
    }

    public final int computeWidth() {
        return ExportTaskUtils.handleValueWithMultiplier(this.exportParams.getWidth(), this.exportParams.getWidthMultiplier());
    }

    /**
     * Produces a fresh ClipRenderInfo for one clip. An out-of-range clipIndex fails at the first
     * List.get. markerInterface is only used for the composite filters.
     */
    public final ClipRenderInfo buildClipRenderInfo(int clipIndex, MarkerInterface markerInterface) {
        SceneFilterBuilder chain = clipProcessors.get(clipIndex);
		PanoCameraController buildercontroller = cameraControllers.get(clipIndex);
		IVideoParams videoParams = projectParams.getVideoParamsList().get(clipIndex);

        SceneFilterBuilder chainb = clipProcessors.get(clipIndex);
		PanoCameraController controller = cameraControllers.get(clipIndex);
		IVideoParams params = projectParams.getVideoParamsList().get(clipIndex);
		
		MultiViewClipController multi = renderers.get(clipIndex);
        // Runs on the clip's multi-view controller before any render info is built; the controller
        // is not read again in this method.
        multi.applyVr360Config();
		
		ClipRenderInfo rend = new ClipRenderInfo();
        // The same hardware flag value, 13, is set for every clip, independent of any params.
        rend.setHwAccelFlags((1 | 4) | 8);
        // The resolved model type's int value, rMod, is reused for projection, the facing check,
        // dynamic-stitch capability, the de-fringe model level and the filter chain.
        RenderModelType modelType = chain.resolveRenderModelType(this.exportParams.getRenderModelType(), chain.mediaInfo);
        int rMod = modelType.getType();
        rend.setModelType(rMod);

        chain.applyOffsets(rend);
        rend.setCameraType(((IVideoParams) this.projectParams.getVideoParamsList().get(clipIndex)).getCameraType());
        rend.setProjectionDesc(chain.buildProjectionDesc(rMod));
        if (buildercontroller.isModeSupported(rMod)) {
            int fac = chain.renderParams.getCameraFacing();
            // A facing of -1 means none was chosen, so the model type's default facing is used;
            // any other value, e.g. 1, is passed through.
            rend.setCameraFacing(fac == -1 ? modelType.getDefaultFacing() : fac);
        }
        // Content rotation applies only to non-panoramic files; panoramic clips ignore the rotate
        // setting.
        if (videoParams.isRotateContentEnabled() && videoParams.getFileType() == FileType.UNPANORAMA) {
            rend.setPlaneRotationDegreee(videoParams.getRotateDegreeContent());
        }
        if (SceneFilterBuilder.isDynamicStitchCapable(videoParams.getFileType(), rMod)) {
            rend.setColorAdjust(videoParams.isColorAdjustEnabled());
            // A negative blend angle such as -1.0 is treated as unset and leaves the
            // ClipRenderInfo default in place.
            if (videoParams.getBlendAngleRad() >= 0.0f) {
                rend.setBlendAngleRad(videoParams.getBlendAngleRad());
            }
        }
        if (videoParams.isPowerPanoMode()) {
            rend.setPlaneRotateMatrix(chain.buildPowerPanoRotation());
            rend.setPlaneVisibleRect(chain.renderParams.getPowerPanoVisibleRect());
        }
        // Directional plane stitching is turned off whenever stabilization is set to always-still.
        rend.setEnablePlaneStitchDirectional(!videoParams.isStabAlwaysStill());
        rend.setContentMode(chain.resolveFitMode(this.projectParams.getScreenRatio()));
        rend.setImageLayout(chain.resolveStreamCount(false));
        rend.setBaseCameraController(buildercontroller.cameraController);
        BMGStabilizer stables = videoParams.getRuntimeStabilizer();
        // A stabilizer is attached only when one exists and stab type is not -1; otherwise neither
        // stabilizer nor stabilizing type is set.
        if (stables != null && videoParams.getStabType() != -1) {
            rend.setStabilizer(stables);
            rend.setStabilizingType(videoParams.getStabilizingType());
        }
        // The runtime-stabilization check is an instanceof test on the same stabilizer object, so
        // a null stabilizer counts as false.
        ClipRenderInfo.DynamicStitchType stitch = chain.resolveDynamicStitchType(chain.hasNonNormalStitch(), videoParams.isColorAdjustEnabled(), videoParams.isImageFusion(), rMod, videoParams.getRuntimeStabilizer() instanceof BMGRuntimeStabilization, true);
        rend.setDynamicStitchType(stitch);
        rend.setOpticalFlowType(chain.resolveStitchMode(false));
        ModelIDPath[] paths = MediaModule.getUpFlowModelPath(videoParams.isSupportUpFlowV2(), true);
        // With no model paths the failure is only logged; AI flow version, model paths and export
        // mode then stay at their defaults and the build continues.
        if (paths == null || paths.length <= 0) {
            LOGGER.e("AIModelPath is " + Arrays.toString(paths));
        } else {
            // The version is taken from the first path's model ID only.
            rend.setAiFlowVersion(MediaModule.getUpFlowModelVersion(paths[0].modelID));
            rend.setAIModelPath(paths);
            rend.setIsExportMode(true);
        }
        rend.setDynamicStitchAccuracyLevel(1);
        rend.setBeltImgIntensityAdjustFlag(chain.beltImgIntensityAdjust(false));
        rend.setExternalMapWhileDynamicStitch(stitch != ClipRenderInfo.DynamicStitchType.OFF);
        rend.setColdShoeMode(videoParams.getColdShoeMode());
        rend.setBlendAngleOptimizeEnable(videoParams.isBlendAngleOptimizeEnable());
        // With no constraint the POV mode falls back to 0.
        rend.setPovMode(videoParams.getConstraint() != null ? videoParams.getConstraint().getPovMode() : 0);
        rend.setImageFusion(videoParams.isImageFusion());
        rend.setLogoInfo(chain.buildLogoInfo(chain.renderParams.isLogoEnabled()));
        BlendImageInfo blendInfo = null;
        // With flash applied, a blend info holding one empty image info is passed to the filter
        // chain; otherwise null is passed.
        if (this.exportParams.isApplyFlash()) {
            blendInfo = new BlendImageInfo();
            BlendImageInfo.ImageInfo blendImg = new BlendImageInfo.ImageInfo();
            blendInfo.setImageInfo(blendImg);
        }
        IVideoParams videoParamsClip = this.projectParams.getVideoParamsList().get(clipIndex);
        // Trim points are mapped from project source time to this clip's media time and narrowed
        // from the mapper's result to float.
        float trimStart = (float) SourceTimeMapper.projectSrcTimeToMediaTime(this.projectParams, clipIndex, videoParamsClip.getTrimStart());
        float trimEnd = (float) SourceTimeMapper.projectSrcTimeToMediaTime(this.projectParams, clipIndex, videoParamsClip.getTrimEnd());
        SceneFilterBuilder chainFilters = this.clipProcessors.get(clipIndex);
        BaseCameraController baseCamera = this.cameraControllers.get(clipIndex).cameraController;
        int width = computeWidth();
        int height = computeHeight();
        int fps = this.exportParams.getFps();

        DeFringeRegistry registry = DeFringeRegistry.getInstance();
        String cameraType = videoParamsClip.getCameraType();
        Pair<Integer, Integer> pair = new Pair(computeWidth(), computeHeight());
        DeFringeContext deFringeContext = null;
        // The registry singleton is locked while its entries are scanned, so the lookup does not
        // interleave with other code that synchronizes on the same instance.
        synchronized (registry) {
            // Look up the de-fringe context matching the camera type and model level.
            int modelLevel = DeFringeRegistry.selectModelLevel(pair, true, rMod);
            Iterator<DeFringeConfig> it = DeFringeRegistry.entries.iterator();
            DeFringeConfig config = null;
            // The first entry whose name equals the camera type and whose level equals the chosen
            // level wins; the camera type must be non-null because equals is called on it.
            while (it.hasNext()) {
                DeFringeConfig next = it.next();
                if (cameraType.equals(next.name) && modelLevel == next.level) {
                    config = next;
                    break;
                }
            }
            // With no matching entry only an error is logged and a null de-fringe context goes to
            // the filter chain.
            if (config == null) {
                DeFringeRegistry.LOG.e("contextWrapper == null, cameraType = " + cameraType);
            } else {
                DeFringeRegistry.LOG.d("model level = ".concat(ModelLevel.levelName(modelLevel)));
                deFringeContext = config.context;
            }
        }

        ClipRenderInfo.FilterInfo[] buildfilters = chainFilters.buildFilterChain(blendInfo, baseCamera, width, height, true, false, false, false, rMod, false, trimStart, trimEnd, fps, false, false, false, deFringeContext, filters);
        // The extra view renderer is prepared after the scene filters and before the composite
        // filters for this clip are built.
        this.flowSources.get(clipIndex).prepare();
        ClipRenderInfo.FilterInfo[] buildsticker = clipProcessors.get(clipIndex).buildCompositeFilters(computeWidth(), computeHeight(), projectParams.getScreenRatio(), markerInterface);
        ClipRenderInfo.FilterInfo waterFilter = null;
        // Even when a watermark is allowed, the builder may return null; only a non-null filter is
        // wrapped in a one-element array.
        if (watermark.isWatermarkAllowed(exportParams.isApplyWatermark())) {
            waterFilter = watermark.buildWatermarkFilter(computeWidth(), computeHeight(), exportParams.isApplyWatermark());
        }
        ClipRenderInfo.FilterInfo[] buildwater = null;
        if (waterFilter != null) {
            buildwater = new ClipRenderInfo.FilterInfo[]{waterFilter};
        }

        ClipRenderInfo.FilterInfo[] intero = FilterInfoArrays.appendFilterInfos(buildsticker, buildwater);
        // Final order is scene filters, then composite filters, then watermark, e.g. 3 scene, 2
        // composite and 1 watermark filter appended in that sequence.
        rend.setFilterInfos(FilterInfoArrays.appendFilterInfos(buildfilters, intero));

        rend.setMaxMotionBlurNum(ExportTaskUtils.getMotionBlurNum(projectParams.getVideoParamsList().get(clipIndex)));
        rend.setEnableTimeScaleCopySameFrame(projectParams.getVideoParamsList().get(clipIndex).isSpeedSectionCopySameFrame());
        // One bullet-time flag drives both the bullet-time mode and its dynamic-stitch
        // optimization.
        rend.setX3BulletTime(params.isBulletTimeType());
        rend.setBulletTimeDynamicStitchOptimize(params.isBulletTimeType());
        rend.setX3Selfie(params.isFollowMode());
        // Bottom-black elimination switches on both dynamic alpha and fisheye-mask blending
        // together.
        rend.setmDynamicAlphaFlag(params.isNeedEliminationBottomBlack());
        rend.setmBlendUsingFisheyeMask(params.isNeedEliminationBottomBlack());
        rend.setSphereSlices(params.getSphereSlices());
        rend.setSphereStacks(params.getSphereStacks());
        rend.setEnableSuperNight(params.isSuperNight());
        // The noise level is only set when super night is on; otherwise the default remains.
        if (params.isSuperNight()) {
            rend.setSuperNightNoiseLevel(params.getSuperNightDenoiseLevel());
        }
        // Sequence denoise needs both the clip setting and the export switch, yet the denoise
        // level is copied either way.
        rend.setEnableDenoise(params.isDenoise() && exportParams.isApplySequenceDenoise());
        rend.setDenoiseLevel(params.getDenoiseLevel());
        // Block denoise is enabled only when the clip has block denoise data.
        rend.setEnableBlockDenoise(params.isBlockDenoise() && params.getBlockDenoiseData() != null);
        rend.setEnableHDR(params.isHDREnabled());
        rend.setHdrStrength(params.getHDRStrength());
        rend.setHdrLevel(params.getHDREffectLevel());
        rend.setMultiViewInfo(null);

        rend.setTorchMode(params.isTorchMode());
        rend.setmCoolingCase(params.isCoolingShellEnabled());

        // Chroma denoise thresholds are attached only when enhanced chroma denoise is on;
        // otherwise no param object is set.
        if (params.isEnhanceChromaDenoise()) {
            ClipRenderInfo.ChromaDenoiseParam denoiser = new ClipRenderInfo.ChromaDenoiseParam();
            denoiser.applyISOValue = params.getApplyChromaDenoiseIsoValue();
            denoiser.exitISOValue = params.getExitChromaDenoiseIsoValue();
            rend.setChromaDenoiseParam(denoiser);
        }

        rend.setAIFlowBottomOptPrecision(params.getAIFlowBottomOptPrecision());
        rend.setExpandFlowWorkRegion(params.getExpandFlowWorkRegion());
        HorizontalCorrector corr = chain.createHorizonCorrector();
        // Without a horizon corrector neither the corrector nor the plane horizon-correct flag is
        // set.
        if (corr != null) {
            rend.setmHorizontalCorrector(corr);
            rend.setmEnablePlaneHorizonCorrect(params.isEnablePlaneHorizonCorrect());
        }
        rend.setStitchClassifyFlag(exportParams.isApplyStitchClassify());
        LOGGER.d("getClipRenderInfo: stitch classify flag = " + exportParams.isApplyStitchClassify());
        rend.setDNGCorrection(params.isDNGCorrection());
        return rend;
    }

}
