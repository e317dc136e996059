/*
 * Assembles the render description for one clip from three sources held in fields: the render
 * options, the optional playback state and the probed media info. The main chain builder walks a
 * fixed sequence of optional steps (exposure, denoise, de-fringe, color, local tone mapping,
 * creative effects, geometry, motion blur, screen record, plane affine) and appends one
 * string-keyed descriptor for each enabled step, so the returned array keeps that order. A
 * separate composite list, the render model type, offsets, projection, stream count and dynamic
 * stitch mode are derived from the same fields by their own methods. Shared helpers feed several
 * decisions: the stitch-type mapping drives the belt-intensity check, and the constraint-size
 * computation drives both fit-mode and background-blur choices. None of the methods writes the
 * builder's fields, so they can be called in any order and always read the current field values.
 */
package app.export.overlay;

import android.text.TextUtils;
import android.util.Log;
import com.melsatra.algorithm.SkyMirrorUtil;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.filter.BlendImageInfo;
import com.melsatra.arvbmg.underwater.RecentStyleResult;
import com.melsatra.arvbmg.underwater.StyleResultGenerator;
import com.melsatra.arvbmg.underwater.UnderWaterPrecompution2;
import com.melsatra.graphicpath.render.FilterConfig.DeFringeContext;
import com.melsatra.graphicpath.render.base.BaseCameraController;
import com.melsatra.graphicpath.render.filter.TransRollAngleCalculator;
import com.melsatra.graphicpath.render.rendermodel.RenderModelType;
import com.melsatra.graphicpath.render.util.GPUCapability;
import com.melsatra.graphicpath.render.util.HorizonCorrectInputParam;
import com.melsatra.graphicpath.render.util.HorizontalCorrector;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.CameraType;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.StitchType;
import com.melsatra.insta360.basemedia.model.offset.OffsetData;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;
import com.melsatra.insta360.basemedia.model.work.MediaInfoBean;
import com.melsatra.insta360.basemedia.ui.player.delegate.params.IRenderOptionParams;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;
import com.melsatra.insta360.basemedia.util.FileUtils;
import com.melsatra.insta360.basemedia.util.GPUUtil;
import app.media.preview.RotationChecks;
import app.media.preview.TransformFactory;
import app.media.render.RenderType;
import app.player.config.PlaybackState;
import app.player.params.AdjustColorParams;
import app.player.params.MarkerInterface;
import app.underwater.NoRestoration;
import app.underwater.RestorationFilter;
import easing.holder.LutFilter;
import easing.holder.InterpolatorHolder;
import style.filter.StyleFilter;
import style.filter.StyleFilterBase;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Builder for all filter lists (ISP + composite + cut scene)
 * and render model type from media info and export settings.
 */
public final class FilterListBuilder {

    /**
     * Shared by all instances and by the static builders; the chain and composite builders log the
     * names of every descriptor they return through it.
     */
    public static final MediaLogger logger = MediaLogger.getLogger(FilterListBuilder.class);

    /**
     * Source of nearly every switch and value in this class; most methods dereference it with no
     * null check, so a builder needs it non-null.
     */
    public final IRenderOptionParams renderParams;
    /**
     * Playback-side state that may be null, for example for images; every use in this class is
     * guarded, so a null value only drops the filters and parameters that depend on it.
     */
    public final PlaybackState videoParams;
    /**
     * Probed dimensions, rotation, cube-map info and dual-stream flag; not final, so it can be
     * replaced after construction, and the AE filter, horizon correction, projection and
     * stream-count code dereference it without a null check.
     */
    public MediaInfoBean mediaInfo;

    /**
     * Stores the three references as given with no validation, so later changes that their owners
     * make to these objects are seen by every subsequent build call.
     */
    public FilterListBuilder(IRenderOptionParams params, PlaybackState videoParams, MediaInfoBean mediaInfo) {
        this.renderParams = params;
        this.videoParams = videoParams;
        this.mediaInfo = mediaInfo;
    }

    /* -- Standalone helpers (no modelInfo dependency) -- */

    public static ClipRenderInfo.FilterInfo screenRecordFilter(boolean isScreenRecord) {
        // Static so it can be used without a builder; yields a descriptor with no parameter map
        // when recording and null otherwise, and the chain builder appends it near the end only
        // when it is non-null.
        return isScreenRecord ? FilterInfoFactory.createFilterInfo("screen_record_filter") : null;
    }

    /* -- Helpers -- */

    public final int getStitchType(boolean isKeyFrame) {
        // Maps the stored stitch type to the renderer code: 1 for optical flow, 2 for AI flow, 0
        // for anything else. Key-frame video from the X3, X4 or B2 cameras, or with lens type 62,
        // is forced to 0 before the stored value is read. Example: an optical-flow X4 video gives
        // 0 with isKeyFrame true and 1 with isKeyFrame false.
        CameraType ct = CameraType.getForType(renderParams.getCameraType());
        if (isKeyFrame && renderParams.isVideo()
                && (ct == CameraType.X3 || renderParams.getLensType() == 62 ||
                ct == CameraType.X4 || ct == CameraType.B2)) {
            return 0;
        }
        int stitchType = renderParams.getStitchType();
        if (stitchType == StitchType.STITCH_TYPE_OPTICAL_FLOW) {
            return 1;
        } else if (stitchType == StitchType.STITCH_TYPE_AI_FLOW) {
            return 2;
        } else {
            return 0;
        }
    }

    public final int getFitMode(int[] sizeFitResult) {
        // Derives the renderer fit mode from the stored one. When the normalized fit size equals
        // the constraint size and there is no quarter-turn rotation, the output already matches
        // the content ratio and the mode becomes 3. Plane files then keep 1 or 2 and turn anything
        // else into 3. Panoramic files become 11 when the constraint has pov mode 1 or the mode is
        // 1, and 10 otherwise, so for them the 3 chosen above falls into the default branch and
        // becomes 10.
        int fitMode = renderParams.getFitMode();
        // True for rotations of 0 and 180 degrees; a 90 or 270 degree turn blocks the
        // original-size shortcut below.
        boolean isNoRotate = renderParams.getRotateDegreeStandard() % 180 == 0;
        if (sizeFitResult == null) {
            // With no size supplied, the fit size is computed from the screen ratio and whether
            // the render is quarter-turned; only the parameter variable is reassigned.
            sizeFitResult = TransformFactory.computeFitSize(renderParams.getScreenRatio(), RotationChecks.isQuarterTurned(renderParams));
        }
        boolean original = false;
        // Zero or negative dimensions skip the comparison and leave original false.
        // getConstraintSize can return null, and Arrays.equals against null is false, so a missing
        // constraint also counts as not original. When the stored fit mode is already 3,
        // getConstraintSize returns the same array, so the comparison is always true.
        if (sizeFitResult[0] > 0 && sizeFitResult[1] > 0) {
            sizeFitResult = TransformFactory.normalizeSize(sizeFitResult);
            original = Arrays.equals(sizeFitResult, getConstraintSize(sizeFitResult));
        }
        // Example: stored mode 1, a fit size equal to the constraint and rotation 0 give 3 here; a
        // plane file keeps that 3 through its default branch, while a 360 file ends with 10.
        if (original && isNoRotate) fitMode = 3;

        if (renderParams.getFileType() == FileType.UNPANORAMA) {
            switch (fitMode) {
                case 1:
                    fitMode = 1;
                    break;
                case 2:
                    fitMode = 2;
                    break;
                default:
                    fitMode = 3;
                    break;
            }
        } else {
            Constraint constraint = renderParams.getConstraint();
            // For non-plane files, pov mode 1 overrides any stored fit mode.
            if (constraint != null && renderParams.getConstraint().getPovMode() == 1) {
                fitMode = 11;
            } else {
                switch (fitMode) {
                    case 1:
                        fitMode = 11;
                        break;
                    default:
                        fitMode = 10;
                        break;
                }
            }
        }
        return fitMode;
    }

    public final ClipRenderInfo.LogoInfo buildLogoInfo(boolean isScreenRecord) {
        // Logo info is returned only for screen recordings; every other render gets null.
        return isScreenRecord ? renderParams.getLogoInfo() : null;
    }

    public final boolean isRenderBeltImageIntensityValid(boolean isKeyFrame) {
        // True only when belt-image intensity adjustment is on and getStitchType resolves to 1.
        // Because key-frame video from the listed cameras resolves to 0, those renders report
        // false even when optical flow is stored.
        if (renderParams.isBeltImgIntensityAdjustOn()) {
            final int stitchType = getStitchType(isKeyFrame);
            // only for optical flow stitching
            if (stitchType == 1) {
                return true;
            }
        }
        return false;
    }

    public final int[] getConstraintSize(int[] sizeFitResult) {
        // A stored fit mode of 3 returns the argument itself, which is null when the caller passes
        // null.
        if (renderParams.getFitMode() == 3) {
            return sizeFitResult;
        }
        int[] constraintSize = null;
        // Constraint size
        if (renderParams.getFileType() == FileType.UNPANORAMA) {
            constraintSize = TransformFactory.rotateRatio(renderParams.getPlaneRatio(),
                    (renderParams.getRotateDegree() % 180) != 0);
        } else if (renderParams.isPowerPanoMode()) {
            // Power pano turns the visible rectangle into integer ratio units: the horizontal span
            // times 2000 and the vertical span (top minus bottom) times 1000. Example: left 0,
            // right 1, top 0.5 and bottom -0.5 give 2000 by 1000 before normalization; a top below
            // the bottom gives a negative height.
            int[] ratio = new int[2];
            ClipRenderInfo.PlaneVisibleRect visibleRect = renderParams.getPowerPanoVisibleRect();
            final float CONSTRAINT_BASIC_RATIO = 2000f;
            ratio[0] = (int) ((visibleRect.mRectRight - visibleRect.mRectLeft) * CONSTRAINT_BASIC_RATIO);
            ratio[1] = (int) ((visibleRect.mRectTop - visibleRect.mRectBottom) * 1000f);
            constraintSize = TransformFactory.normalizeSize(ratio);
        } else {
            // Otherwise the stored constraint ratio is used, with width and height swapped when
            // the content's real rotation is a quarter turn; with no ratio the method returns
            // null.
            final int[] constraintRatio = renderParams.getConstraintRatio();
            if (constraintRatio != null) {
                boolean isContentRotate = ((renderParams.getContentRealRotate() % 180) != 0);
                if (isContentRotate) {
                    constraintSize = new int[]{constraintRatio[1], constraintRatio[0]};
                } else {
                    constraintSize = constraintRatio;
                }
            }
        }
        // Null is returned before any rotation or normalization; callers treat it as a mismatch.
        if (constraintSize == null) return null;
        constraintSize = TransformFactory.rotateRatio(constraintSize, (renderParams.getRotateDegree() % 180) != 0);
        return TransformFactory.normalizeSize(constraintSize);
    }

    public final boolean needSkyMirrorFilter() {
        // True for any stitch type other than normal, so optical flow and AI flow both qualify;
        // unlike getStitchType, no key-frame or camera override applies here.
        return renderParams.getStitchType() != StitchType.STITCH_TYPE_NORMAL;
    }

    public final Matrix4f getRotateMatrix() {
        // Builds a pure rotation about the Y axis from the power-pano yaw, with the other two
        // angles fixed at zero, and returns it as a new 4x4 matrix. The yaw sign flips when the
        // vertical mirror flag is on; that is the same flag that adds a Y-axis half turn to the
        // transform-3D matrix in the chain builder.
        Quaternionf quaternionf;
        if (renderParams.isVerticalMirrorFilterOn()) {
            quaternionf = new Quaternionf().rotateYXZ(-renderParams.getPowerPanoRotateYaw(), 0f, 0f);
        } else {
            quaternionf = new Quaternionf().rotateYXZ(renderParams.getPowerPanoRotateYaw(), 0f, 0f);
        }
        return quaternionf.get(new Matrix4f());
    }

    public final ClipRenderInfo.FilterInfo buildPlaneAffineFilter(float startMediaTime, float endMediaTime) {
        // Needs playback state to get the motion-lapse JSON path; without it no filter is built.
        if (videoParams == null) {
            return null;
        }

        String jsonFilePath = videoParams.getMotionLapseJsonPath();
        // Rejects a negative start, a reversed range, a non-positive end and a missing path.
        // Example: 0 to 0 fails because the end is not positive, 2 to 1 fails as reversed, and 0
        // to 1.5 with a path produces a filter.
        if (startMediaTime < 0 || startMediaTime > endMediaTime || endMediaTime <= 0 || TextUtils.isEmpty(jsonFilePath)) {
            return null;
        }
        ClipRenderInfo.FilterInfo planeAffineFilter = FilterInfoFactory.createFilterInfo("plane_affine_transform_filter");
        Map<String, Object> planeAffineFilterParams = new HashMap<>();
        planeAffineFilterParams.put("start_media_time", startMediaTime);
        planeAffineFilterParams.put("end_media_time", endMediaTime);
        planeAffineFilterParams.put("json_file_path", jsonFilePath);
        planeAffineFilter.setFilterParams(planeAffineFilterParams);
        return planeAffineFilter;
    }

    public final HorizontalCorrector applyHorizontalCorrect() {
        // Skips correction, logs the reason and returns null when either source dimension is zero
        // or plane horizon correction is off.
        if (mediaInfo.originWidth == 0 || mediaInfo.originHeight == 0
                || !renderParams.isEnablePlaneHorizonCorrect()) {
            logger.i("originWidth = " + mediaInfo.originWidth
                    + ", sEnablePlaneHorizonCorrect = " + renderParams.isEnablePlaneHorizonCorrect() + ", not applyHorizontalCorrect");
            return null;
        }
        // The aspect is height over width, swapped to width over height for a quarter-turned
        // source. Example: 1920 by 1080 gives 0.5625, and with a rotation of 90 it becomes about
        // 1.778.
        float sourceAspectRatio = mediaInfo.originHeight / (float) mediaInfo.originWidth;
        if ((int) (mediaInfo.rotateDegree) % 180 != 0) {
            sourceAspectRatio = mediaInfo.originWidth / (float) mediaInfo.originHeight;
        }
        HorizonCorrectInputParam horizonCorrectInputParam = new HorizonCorrectInputParam(mediaInfo.originWidth,
                mediaInfo.originHeight,
                renderParams.getMaxAngleCorrect(),
                sourceAspectRatio);
        // The corrector is built without its first argument, then immediately given and applies
        // the manual-angle result for the stored roll correction.
        HorizontalCorrector horizontalCorrector = new HorizontalCorrector(null, horizonCorrectInputParam);
        horizontalCorrector.applyCorrectResult(horizontalCorrector.getManualAngleResult(renderParams.getRollCorrect()));
        // Only standard rotations of exactly 90 and 270 swap the render aspect, and the swap
        // happens after the correction is applied.
        if (renderParams.getRotateDegreeStandard() == 90 || renderParams.getRotateDegreeStandard() == 270) {
            horizontalCorrector.SwapRenderAspect();
        }
        return horizontalCorrector;
    }

    /* -- Filter chain builder -- */

    @SuppressWarnings("UnnecessaryLocalVariable")
    public final ClipRenderInfo.FilterInfo[] buildFilterChain(BlendImageInfo blendImageInfo, BaseCameraController baseCameraController, int encodeWidth, int encodeHeight, boolean isKeyFrame,
                                                          boolean isScreenRecord, boolean forceColorPlus, boolean forceUseLTM, int renderModelType,
                                                          boolean isThumbnail, float startMediaTime, float endMediaTime, double desiredFps,
                                                          boolean notPreviewDeFringe, boolean notExportDeFringe,
                                                          boolean isPlaying, DeFringeContext deFringeContext,
                                                          ClipRenderRequest[] renderRequests) {

        // Each block below appends at most one descriptor, and the returned array keeps that
        // order; inserting a new block shifts every later filter in the chain.
        final List<ClipRenderInfo.FilterInfo> filterInfoList = new ArrayList<>();

        // AEFilter
        ClipRenderInfo.FilterInfo aeFilter = null;
        // AE is built only for non-key-frame renders; its parameter pack carries the model paths,
        // 3A state, encode and input sizes and the target frame rate.
        if (renderParams.isAeFilterOn() && !isKeyFrame) {
            aeFilter = FilterInfoFactory.createFilterInfo("ae_filter");
            Map<String, Object> aeFilterParams = new HashMap<>();

            ClipRenderInfo.Filters.AEFilterParam aeFilterParam = new ClipRenderInfo.Filters.AEFilterParam();

            aeFilterParam.algoAccelType = 0;
            aeFilterParam.imageTransferType = 0;
            aeFilterParam.modelIDPathList = MediaModule.getAeModelPath();
            // Without playback state, the AE state and EV map level are not assigned on the pack.
            if (videoParams != null) {
                videoParams.getAeDataProvider();
                aeFilterParam.aeState = videoParams.getAeState();
                aeFilterParam.evmapLevel = videoParams.getEvMapLevel();
            }
            aeFilterParam.encodeWidth = encodeWidth;
            aeFilterParam.encodeHeight = encodeHeight;
            aeFilterParam.inputWidth = mediaInfo.originWidth;
            aeFilterParam.inputHeight = mediaInfo.originHeight;
            aeFilterParam.fps = desiredFps;
            // A missing V1 offset becomes an empty string, so this parameter never holds null;
            // getOffsetData itself has to return non-null.
            aeFilterParam.offset = renderParams.getOffsetData().getOffsetV1() != null ? renderParams.getOffsetData().getOffsetV1() : "";
            boolean needRebuildAEFilter = true;
            // With exactly one previous request, the new pack is compared with the last ae_filter
            // pack of that request, and a rebuild is flagged only when they differ. A request with
            // no ae_filter leaves the old pack null, and equals with null is false, so a rebuild
            // is flagged. With zero or several requests a rebuild is always flagged. The
            // comparison runs before needRebuildFilter and isAnsync are set on the new pack.
            if (renderRequests != null && renderRequests.length == 1) {
                final ClipRenderInfo.FilterInfo[] filterInfos = renderRequests[0].clipInfo.getFilterInfos();
                ClipRenderInfo.Filters.AEFilterParam aeFilterParam1 = null;
                for (ClipRenderInfo.FilterInfo filterInfo : filterInfos) {
                    if (Objects.equals(filterInfo.getFilterName(), "ae_filter")) {
                        aeFilterParam1 = (ClipRenderInfo.Filters.AEFilterParam) filterInfo.getFilterParams().get("param_pack");
                    }
                }
                needRebuildAEFilter = !aeFilterParam.equals(aeFilterParam1);
                logger.d("needRebuildAEFilter: " + needRebuildAEFilter);
            } else {
                logger.d("needRebuildAEFilter: " + needRebuildAEFilter);
            }

            aeFilterParam.needRebuildFilter = needRebuildAEFilter;
            aeFilterParam.isAnsync = true;
            aeFilterParams.put("param_pack", aeFilterParam);
            aeFilter.setFilterParams(aeFilterParams);
        }
        if (aeFilter != null) {
            filterInfoList.add(aeFilter);
        }

        // Number plate blurring
        ClipRenderInfo.FilterInfo numberPlateBlurringFilter = null;
        // Number-plate blurring takes the model directory and the frame gap from the render
        // options; it is built without the factory but is appended like the others.
        if (renderParams != null && renderParams.isNumberPlateBlurringOn()) {
            // 车牌模糊
            logger.d("mNumberPlateBlurringFrames = " + renderParams.getNumberPlateBlurringGapFrames());
            numberPlateBlurringFilter = new ClipRenderInfo.FilterInfo();
            numberPlateBlurringFilter.setFilterName("number_plate_blurring_filter");
            Map<String, Object> numberPlateBlurringFilterParams = new HashMap<>();
            numberPlateBlurringFilterParams.put("NumPlaDir", MediaModule.getModelDirPath());
            numberPlateBlurringFilterParams.put("NumPlaDFrames", renderParams.getNumberPlateBlurringGapFrames());
            numberPlateBlurringFilter.setFilterParams(numberPlateBlurringFilterParams);
        }
        if (numberPlateBlurringFilter != null) {
            filterInfoList.add(numberPlateBlurringFilter);
        }

        // PreviewDenoise
        ClipRenderInfo.FilterInfo blockDenoiseFilter = null;
        // Block denoise is never built while the cartoon filter is on. It needs its switch, both
        // ISO mapping strings non-empty and a 3A buffer from playback state.
        if (!renderParams.isCartoonFilterOn()) {
            if (renderParams.isEnablePreviewBlockDenoise()
                    && !TextUtils.isEmpty(renderParams.getSinglePreviewBlockDenoiseData())
                    && !TextUtils.isEmpty(renderParams.getPreviewBlockDenoiseData())
                    && videoParams != null && videoParams.getAAANativeBufferWrapper() != null && videoParams.getAAANativeBufferWrapper().getBuffer() != null) {
                blockDenoiseFilter = FilterInfoFactory.createFilterInfo("block_denoise_filter");
                final Map<String, Object> singleFrameDenoiseFilterParams = new HashMap<>();
                ClipRenderInfo.Filters.BlockDenoiseFilterParam blockDenoiseFilterParam = new ClipRenderInfo.Filters.BlockDenoiseFilterParam();
                ClipRenderInfo.Filters.BlockDenoiseFilterParam.TripleAData tripleAData = new ClipRenderInfo.Filters.BlockDenoiseFilterParam.TripleAData();
                // The 3A buffer reference and the first-frame offset in milliseconds go into a
                // nested data object inside the pack.
                tripleAData.buffer = videoParams.getAAANativeBufferWrapper().getBuffer();
                tripleAData.firstFrameOffsetMs = videoParams.getFirstFrameTimeOffsetMs();

                // Unlike the AE and de-fringe packs, this pack uses acceleration type 1 and
                // transfer type 1.
                blockDenoiseFilterParam.algoAccelType = 1;
                blockDenoiseFilterParam.imageTransferType = 1;
                blockDenoiseFilterParam.isoBlockMappingStr = renderParams.getPreviewBlockDenoiseData();
                blockDenoiseFilterParam.isoSingleMappingStr = renderParams.getSinglePreviewBlockDenoiseData();
                blockDenoiseFilterParam.tripleAData = tripleAData;
                blockDenoiseFilterParam.isPlaying = isPlaying;
                logger.i("preview block denoise filter config isPlaying = " + isPlaying);
                singleFrameDenoiseFilterParams.put("param_pack", blockDenoiseFilterParam);
                blockDenoiseFilter.setFilterParams(singleFrameDenoiseFilterParams);
            }
        }
        // Even once built, the filter is left out for key frames and whenever notExportDeFringe is
        // set.
        if (blockDenoiseFilter != null && !isKeyFrame && !notExportDeFringe) {
            filterInfoList.add(blockDenoiseFilter);
        }

        ClipRenderInfo.FilterInfo singleFrameDenoiseFilter = null;
        // Single-frame denoise needs its switch and the 3A buffer. It reads getFirstFrameTimeStamp
        // where the block denoiser reads getFirstFrameTimeOffsetMs, and it is left out for key
        // frames.
        if (videoParams != null && renderParams.isSingleFrameDenoiseOn() && videoParams.getAAANativeBufferWrapper() != null && videoParams.getAAANativeBufferWrapper().getBuffer() != null) {
            singleFrameDenoiseFilter = FilterInfoFactory.createFilterInfo("single_frame_denoise_filter");
            final Map<String, Object> singleFrameDenoiseFilterParams = new HashMap<>();
            singleFrameDenoiseFilterParams.put("single_frame_denoise_aaa_data", videoParams.getAAANativeBufferWrapper().getBuffer());
            singleFrameDenoiseFilterParams.put("single_frame_denoise_filter_copy_mode", 2);
            singleFrameDenoiseFilterParams.put("single_frame_denoise_filter_transfer_type", 0);
            singleFrameDenoiseFilterParams.put("single_frame_denoise_filter_algo_accel_type", 0);
            singleFrameDenoiseFilterParams.put("single_frame_denoise_first_frame_time_offset", videoParams.getFirstFrameTimeStamp());
            singleFrameDenoiseFilter.setFilterParams(singleFrameDenoiseFilterParams);
        }
        if (singleFrameDenoiseFilter != null && !isKeyFrame) {
            filterInfoList.add(singleFrameDenoiseFilter);
        }


        ClipRenderInfo.FilterInfo dePurpleFilter = null;
        // De-fringe needs its switch, the module-wide enable flag, a de-fringe context and the 3A
        // buffer, and it is not built when notPreviewDeFringe is set. notExportDeFringe instead
        // keeps an already built filter out of the list.
        if (renderParams.isDePurpleFilterOn() && !notPreviewDeFringe && videoParams != null && videoParams.getAAANativeBufferWrapper() != null && videoParams.getAAANativeBufferWrapper().getBuffer() != null && deFringeContext != null && MediaModule.isDePurpleFringeEnable()) {
            dePurpleFilter = FilterInfoFactory.createFilterInfo("de_purple_fringe_filter");
            final Map<String, Object> dePurpleFilterParams = new HashMap<>();
            ClipRenderInfo.Filters.DePurpleFringeFilterParam deFringeFilterParam = new ClipRenderInfo.Filters.DePurpleFringeFilterParam();

            deFringeFilterParam.algoAccelType = 0;
            deFringeFilterParam.imageTransferType = 0;
            // Model type 0 is chosen only for key-frame renders whose longer side reaches a
            // threshold: 5760 for render model 11 and 3840 for any other model. Example: 5760 by
            // 2880 with model 11 gets 0, 3840 by 2160 with model 11 gets 1, and the same 3840 by
            // 2160 with another model gets 0. Previews always get 1.
            if (isKeyFrame) {
                if (renderModelType == 11) {
                    //如果是对导出的全景照片进行高保真操作
                    //对原始分辨率使用高精度模型
                    if (Math.max(encodeWidth, encodeHeight) >= 5760) {
                        Log.i("De Purple", "export pano use hr model");
                        deFringeFilterParam.modelDefringeType = 0;
                    } else {
                        Log.i("De Purple", "export pano use lr model");
                        deFringeFilterParam.modelDefringeType = 1;
                    }
                } else {
                    //如果是对导出的平面照片进行高保真操作
                    //对原始分辨率使用高精度模型
                    if (Math.max(encodeWidth, encodeHeight) >= 3840) {
                        Log.i("De Purple", "export plane use hr model");
                        deFringeFilterParam.modelDefringeType = 0;
                    } else {
                        Log.i("De Purple", "export plane use lr model");
                        deFringeFilterParam.modelDefringeType = 1;
                    }
                }
            } else {
                Log.i("De Purple", "preview use lr model");
                deFringeFilterParam.modelDefringeType = 1;
            }
            deFringeFilterParam.modelIDPathList = MediaModule.getDePurpleFringeModelPath();
            deFringeFilterParam.cameraName = renderParams.getCameraType();
            deFringeFilterParam.enableDebugPrint = MediaModule.isDePurpleFringeInsLogEnable();
            deFringeFilterParam.useFastInfer = MediaModule.isPreviewDePurpleFringeDownSample();
            logger.d("is DePurple Down Sample: " + deFringeFilterParam.useFastInfer);
            deFringeFilterParam.enableDetectOptimization = MediaModule.isPreviewDePurpleFringeDetectEnable();
            logger.d("is DePurple Detect On: " + deFringeFilterParam.enableDetectOptimization);
            deFringeFilterParam.deFringeContext = deFringeContext;
            // Async preview is offered only for non-key-frame renders, on top of the module
            // switch.
            deFringeFilterParam.enableAsyncPreview = MediaModule.isDePurpleFringeAsyncPreviewOptimizationEnable() && !isKeyFrame;
            deFringeFilterParam.threeARawData = videoParams.getAAANativeBufferWrapper().getBuffer();

            dePurpleFilterParams.put("param_pack", deFringeFilterParam);
            dePurpleFilter.setFilterParams(dePurpleFilterParams);
        }
        if (dePurpleFilter != null && !notExportDeFringe) {
            filterInfoList.add(dePurpleFilter);
        }

        LutFilter lutInterpolator = null;
        // Images have no playback state, so they never supply a LUT filter here.
        if (videoParams == null) {
            logger.d("getLutFilter, but mVideoRenderOptionParams is null, maybe a image?");
        } else {
            lutInterpolator = videoParams.getLutFilter();
        }

        // When a LUT filter is present, the shared InterpolatorHolder is created if none exists
        // yet; later builds reuse that instance.
        if (lutInterpolator != null && InterpolatorHolder.instance == null) {
            InterpolatorHolder.instance = new InterpolatorHolder();
        }

        // ColorPlus filter
        if (MediaModule.isPreviewUseColorPlus() || isKeyFrame || forceColorPlus) {
            ClipRenderInfo.FilterInfo lutFilter = null;
            // The LUT also needs the switch in the render options and a model path from the
            // module.
            if (renderParams.isColorPlusEnabled() && MediaModule.getColorPlusModelPath() != null) {
                // Intensity is 1 unless preview ColorPlus is enabled module-wide, in which case
                // the user's intensity is used. So a key frame with preview ColorPlus off always
                // renders at full strength, and a user intensity of 0 with preview on suppresses
                // the LUT.
                float colorPlusIntensity = 1f;
                if (MediaModule.isPreviewUseColorPlus()) {
                    colorPlusIntensity = renderParams.getColorPlusFilterIntensity();
                }
                // no filter when the intensity is zero
                if (colorPlusIntensity != 0f) {
                    lutFilter = FilterInfoFactory.createFilterInfo("color_pluc_lut_filter");
                    final Map<String, Object> lutFilterParams = new HashMap<>();
                    lutFilterParams.put("color_plus_lut_model_path", MediaModule.getColorPlusModelPath());
                    lutFilterParams.put("color_plus_lut_camera_controller", baseCameraController);
                    lutFilterParams.put("color_plus_lut_upload_type", 1);
                    lutFilterParams.put("color_plus_lut_style_intensity", colorPlusIntensity);
                    lutFilterParams.put("color_plus_lut_moving_ratio", 0.4095099999999998);
                    lutFilterParams.put("color_plus_process_frame_interval", 5);
                    lutFilter.setFilterParams(lutFilterParams);
                }
            }
            if (lutFilter != null) {
                filterInfoList.add(lutFilter);
            }

            ClipRenderInfo.FilterInfo postLutFilter = null;
            // The post stage depends on the LTM switch, not on the LUT, so it can be appended
            // without the LUT before it.
            if (renderParams.isLTMEnabled()) {
                postLutFilter = FilterInfoFactory.createFilterInfo("color_pluc_post_lut_filter");
                final Map<String, Object> postLutFilterParams = new HashMap<>();
                postLutFilterParams.put("color_plus_lut_post_camera_controller", baseCameraController);
                postLutFilterParams.put("color_plus_lut_post_upload_type", 1);
                postLutFilterParams.put("color_plus_lut_post_download_type", 1);
                postLutFilterParams.put("color_plus_lut_post_process_frame_interval", 1);
                // The working size puts 1080 on the shorter side and scales the longer side by the
                // encode ratio with integer division. Example: 3840 by 1920 gives 2160 by 1080,
                // and 1080 by 1920 gives 1080 by 1920. If either encode dimension is zero, both
                // keys are left out.
                if (encodeWidth != 0 && encodeHeight != 0) {
                    if (encodeWidth > encodeHeight) {
                        postLutFilterParams.put("color_plus_lut_post_width", 1080 * encodeWidth / encodeHeight);
                        postLutFilterParams.put("color_plus_lut_post_height", 1080);
                    } else {
                        postLutFilterParams.put("color_plus_lut_post_width", 1080);
                        postLutFilterParams.put("color_plus_lut_post_height", 1080 * encodeHeight / encodeWidth);
                    }
                }
                int maxTextureSize = GPUUtil.getMaxTextureSize();
                // LTM mode 1 is used only for key-frame VR360 renders on a panorama model narrower
                // than the GPU's maximum texture size; that width check also keeps the padding
                // divisor below positive.
                if (isKeyFrame && renderParams.getFileType() == FileType.VR360
                        && TransformFactory.isPanoramaModel(renderModelType) && encodeWidth < maxTextureSize) {
                    postLutFilterParams.put("color_plus_lut_post_ltm_mode", 1);

                    // padding would exceed the max texture size
                    if (Math.min(encodeWidth, encodeHeight) / 12 * 2 + encodeWidth > maxTextureSize) {
                        postLutFilterParams.put("ltm_filter_padding_ratio", (int) (Math.ceil(Math.min(encodeWidth, encodeHeight) / ((maxTextureSize - encodeWidth) / 2.0) / 2.0) * 2));
                    }
                }
                postLutFilter.setFilterParams(postLutFilterParams);
            }
            if (postLutFilter != null) {
                filterInfoList.add(postLutFilter);
            }
        }

        ClipRenderInfo.FilterInfo ltmFilter = null;
        // The standalone LTM filter uses the same gate pattern with the LTM preview switch and
        // forceUseLTM, and the same key-frame VR360 padding rule as the post stage above.
        if (MediaModule.isIsPreviewUseLTM() || isKeyFrame || forceUseLTM) {
            if (renderParams.isLTM2Enabled()) {
                ltmFilter = FilterInfoFactory.createFilterInfo("ltm_filter");
                final Map<String, Object> filterParams = new HashMap<>();
                filterParams.put("ltm_filter_upload_type", 1);
                filterParams.put("ltm_filter_download_type", 1);
                int maxTextureSize = GPUUtil.getMaxTextureSize();
                if (isKeyFrame && renderParams.getFileType() == FileType.VR360
                        && TransformFactory.isPanoramaModel(renderModelType) && encodeWidth < maxTextureSize) {
                    filterParams.put("ltm_filter_ltm_mode", 1);

                    // padding would exceed the max texture size
                    if (Math.min(encodeWidth, encodeHeight) / 12 * 2 + encodeWidth > maxTextureSize) {
                        filterParams.put("ltm_filter_padding_ratio", (int) (Math.ceil(Math.min(encodeWidth, encodeHeight) / ((maxTextureSize - encodeWidth) / 2.0) / 2.0) * 2));
                    }
                }
                ltmFilter.setFilterParams(filterParams);
            }
        }
        if (ltmFilter != null) {
            filterInfoList.add(ltmFilter);
        }

        // Contrast filter
        float contrast = 0f;
        // Contrast comes only from playback state; a zero value or missing playback state adds
        // nothing.
        if (videoParams != null) {
            contrast = videoParams.getContrastIntensity();
        }
        ClipRenderInfo.FilterInfo contrastFilter = null;
        if (contrast != 0f) {
            contrastFilter = FilterInfoFactory.createFilterInfo("color_control_filter");
            final Map<String, Object> contrastFilterParams = new HashMap<>();
            contrastFilterParams.put("contrast", contrast);
            contrastFilter.setFilterParams(contrastFilterParams);
        }
        if (contrastFilter != null) {
            filterInfoList.add(contrastFilter);
        }

        // Sharpness filter
        if (isKeyFrame) {
            float sharpness = 0f;
            if (videoParams != null) {
                sharpness = videoParams.getSharpnessIntensity();
            }
            ClipRenderInfo.FilterInfo sharpnessFilter = null;
            if (sharpness != 0f) {
                sharpnessFilter = FilterInfoFactory.createFilterInfo("sharpness_filter");
                final Map<String, Object> sharpnessFilterParams = new HashMap<>();
                sharpnessFilterParams.put("sharpness", sharpness);
                sharpnessFilter.setFilterParams(sharpnessFilterParams);
            }
            if (sharpnessFilter != null) {
                filterInfoList.add(sharpnessFilter);
            }
        }


        // Color adjust filter
        ClipRenderInfo.FilterInfo adjustColorFilter = null;
        // Only non-zero sliders are collected. If every slider is zero the descriptor is dropped,
        // so mode and media type alone never produce a filter.
        if (renderParams != null) {
            final AdjustColorParams rawFormat = renderParams.getAdjustColorParams();
            if (rawFormat != null) {
                adjustColorFilter = FilterInfoFactory.createFilterInfo("color_adjust_filter");
                final Map<String, Object> adjustColorFilterParams = new HashMap<>();
                if (rawFormat.exposureFilter != 0) {
                    adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.EXPOSURE, rawFormat.exposureFilter);
                }
                if (rawFormat.contrastFilter != 0) {
                    adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.CONTRAST, rawFormat.contrastFilter);
                }
                if (rawFormat.colorTemperatureFilter != 0) {
                    adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.WARMTH, rawFormat.colorTemperatureFilter);
                }
                if (rawFormat.toneFilter != 0) {
                    adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.TINT, rawFormat.toneFilter);
                }
                if (rawFormat.saturationFilter != 0) {
                    adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.SATURATION, rawFormat.saturationFilter);
                }
                if (rawFormat.highlightFilter != 0) {
                    adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.HIGHLIGHTS, rawFormat.highlightFilter);
                }
                if (rawFormat.shadowFilter != 0) {
                    adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.SHADOWS, rawFormat.shadowFilter);
                }
                if (rawFormat.brillianceFilter != 0) {
                    adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.BRILLIACE, rawFormat.brillianceFilter);
                }
                if (rawFormat.brightnessFilter != 0) {
                    adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.BRIGHTNESS, rawFormat.brightnessFilter);
                }
                if (rawFormat.blackPointFilter != 0) {
                    adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.BLACKPOINT, rawFormat.blackPointFilter);
                }
                if (rawFormat.vibranceFilter != 0) {
                    adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.VIBRANCE, rawFormat.vibranceFilter);
                }
                if (rawFormat.definitionFilter != 0) {
                    adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.DEFINITION, rawFormat.definitionFilter);
                }
                if (adjustColorFilterParams.isEmpty()) {
                    adjustColorFilter = null;
                } else {
                    // Mode and media type are added only after at least one slider is present;
                    // media type is 1 for video and 0 otherwise.
                    adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.CA_MODE, rawFormat.mode);
                    if (renderParams.isVideo()) {
                        adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.CA_MEDIA_TYPE, 1);
                    } else {
                        adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.CA_MEDIA_TYPE, 0);
                    }
                    // Without playback state the filter carries only sliders, mode and media type.
                    // With playback state, the frame offset, frame rate and raw-gyro flag are
                    // always set, while the 3A and raw exposure buffers are each optional.
                    if (videoParams != null) {
                        // The 3A and raw exposure data are passed only when their wrappers are
                        // present.
                        if (videoParams.getAAANativeBufferWrapper() != null) {
                            adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.AAA_DATA, videoParams.getAAANativeBufferWrapper().getBuffer());
                        }
                        adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.FIRST_FRAME_TIME_OFFSET_MS, videoParams.getFirstFrameTimeOffsetMs());
                        if (videoParams.getRawExposureNativeBufferWrapper() != null) {
                            adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.RAW_EXPOSURE_DATA, videoParams.getRawExposureNativeBufferWrapper().getBuffer());
                        }
                        adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.VIDEO_FRAME_RATE, videoParams.getVideoFramerate());
                        adjustColorFilterParams.put(ClipRenderInfo.Filters.ColorAdjustParam.IS_RAW_GYRO, videoParams.isRawGyro());
                    }
                    adjustColorFilter.setFilterParams(adjustColorFilterParams);
                }
            }
        }

        if (adjustColorFilter != null) {
            filterInfoList.add(adjustColorFilter);
        }


        //under water filter
        ClipRenderInfo.FilterInfo underwaterFilter = null;
        if (renderParams.getUnderwater3FilterData() != null && !TextUtils.isEmpty("")) {
            File precompution2File = new File("");
            if (precompution2File.exists() && MediaModule.getUnderwater3Model() != null) {
                underwaterFilter = FilterInfoFactory.createFilterInfo("under_water_color_filter");
                //预处理数据
                UnderWaterPrecompution2 precompution = null;

                //先尝试复用已有的预处理数据，作品相同以及 底层数据相同
                if (renderRequests != null && videoParams instanceof IVideoParams) {
                    IVideoParams videoInfo = (IVideoParams) videoParams;
                    for (ClipRenderRequest anotherPlayData : renderRequests) {
                        if (videoInfo.getInnerWork() == anotherPlayData.videoParams.getInnerWork()
                                && Objects.equals(videoInfo.getUnderwater3FilterData(), anotherPlayData.videoParams.getUnderwater3FilterData())) {
                            final ClipRenderInfo.FilterInfo[] anotherPlayDataFilterInfos = anotherPlayData.clipInfo.getFilterInfos();
                            for (ClipRenderInfo.FilterInfo anotherPlayDataFilterInfo : anotherPlayDataFilterInfos) {
                                if (anotherPlayDataFilterInfo.getFilterName().equals("under_water_color_filter")) {
                                    final Object anotherPlayDataFilterPrecompution = anotherPlayDataFilterInfo.getFilterParams().get(ClipRenderInfo.Filters.UnderWaterColorParam.UNDER_WATER_PRECOMPUTION);
                                    if (anotherPlayDataFilterPrecompution instanceof UnderWaterPrecompution2) {
                                        precompution = ((UnderWaterPrecompution2) anotherPlayDataFilterPrecompution).clone();
                                        break;
                                    }
                                }
                            }
                            if (precompution != null) {
                                break;
                            }
                        }
                    }
                }

                //无法复用则生成新的
                if (precompution == null) {
                    UnderWaterPrecompution2.UnderWaterPrecomputionInfo2 precomputionInfo = new UnderWaterPrecompution2.UnderWaterPrecomputionInfo2();
                    precomputionInfo.modelIDPathList = MediaModule.getUnderwater3Model();
                    precomputionInfo.vecDataBasePath = MediaModule.getUnderwater3BinPath();
                    precomputionInfo.lutUpdateRatio = 0.2f;
                    precomputionInfo.totalStrength = 1;
                    precomputionInfo.luminanceStrength = 0.5f;

                    if (videoParams != null) {
                        precomputionInfo.fps = (float) videoParams.getFps();
                    }

                    precompution = new UnderWaterPrecompution2(precomputionInfo);
                }

                //参数数据
                RecentStyleResult styleResult = StyleResultGenerator.generateResultWithBuffer(FileUtils.readBytesFromFile(precompution2File), null);

                //设置数据
                final Map<String, Object> filterParms = new HashMap<>();
                filterParms.put(ClipRenderInfo.Filters.UnderWaterColorParam.UNDER_WATER_PRECOMPUTION, precompution);
                filterParms.put(ClipRenderInfo.Filters.UnderWaterColorParam.STYLE_RESULT, styleResult);
                filterParms.put(ClipRenderInfo.Filters.UnderWaterColorParam.TOTAL_STRENGTH, 0f);
                underwaterFilter.setFilterParams(filterParms);
            }
        }
        if (underwaterFilter != null) {
            filterInfoList.add(underwaterFilter);
        }

        ClipRenderInfo.FilterInfo colorRestorationFilter = null;
        RestorationFilter cast = renderParams.getUnderWaterColorRestorationFilter();
        if (cast != null && renderParams.getUnderWaterColorRestorationFilterStrength() != 0f) {
            String absolutePath = null;

            if (!TextUtils.isEmpty(absolutePath)) {
                final File modelFile = new File(absolutePath);
                final boolean exists = modelFile.exists();
                if (exists & modelFile.isFile()) {
                    colorRestorationFilter = FilterInfoFactory.createFilterInfo("color_restoration_underwater_filter");

                    final Map<String, Object> filterParams = new HashMap<>();
                    filterParams.put("copy_mode", 1);
                    filterParams.put("algo_accel_type", 0);
                    filterParams.put("image_transfer_type", 0);
                    filterParams.put("version", 2);
                    filterParams.put("lut_path", absolutePath);
                    filterParams.put("strength", renderParams.getUnderWaterColorRestorationFilterStrength());
                    filterParams.put("balance", renderParams.getUnderWaterColorRestorationFilterBalance());
                    colorRestorationFilter.setFilterParams(filterParams);
                }else {
                    logger.e("UnderWaterColorRestoration model file do not exist~");
                }
            } else {
                if(cast!=NoRestoration.getInstance()) {
                    logger.e("UnderWaterColorRestoration model file is empty~");
                }
            }
        }
        if (colorRestorationFilter != null) {
            filterInfoList.add(colorRestorationFilter);
        }

        // beauty filter
        int beautyFilterLevel = renderParams.getBeautyFilterLevel();
        ClipRenderInfo.FilterInfo beautyFilter = null;
        if (beautyFilterLevel != 0) {
            beautyFilter = FilterInfoFactory.createFilterInfo("beautify");
            final Map<String, Object> beautyFilterParams = new HashMap<>();
            beautyFilterParams.put("level", beautyFilterLevel);
            beautyFilter.setFilterParams(beautyFilterParams);
        }
        if (beautyFilter != null) {
            filterInfoList.add(beautyFilter);
        }

        // Style filter
        StyleFilterBase styleFilterBase = renderParams.getStyleFilter();
        if (styleFilterBase != null && styleFilterBase != StyleFilter.getInstance() && !TextUtils.isEmpty(null)) {
            throw null;
        }

        // Cartoon filter
        ClipRenderInfo.FilterInfo cartoonFilter = null;
        // Cartoon needs positive encode dimensions. Its working size starts at half the encode
        // size and is raised so that no side falls below 256, unless the encode side itself is
        // smaller.
        if (renderParams.isCartoonFilterOn()) {
            if (encodeWidth > 0 && encodeHeight > 0) {
                cartoonFilter = FilterInfoFactory.createFilterInfo("cartoon_filter");
                final Map<String, Object> cartoonFilterParams = new HashMap<>();
                cartoonFilterParams.put("copy_mode", 1);
                cartoonFilterParams.put("algo_accel_type", 10);
                cartoonFilterParams.put("image_transfer_type", 0);
                // Example: 400 by 300 halves to 200 by 150. The width is under 256, so it becomes
                // 256 and the height 256 * 300 / 400 = 192. The height is still under 256, so it
                // becomes 256 and the width 400 * 256 / 300 = 341, giving 341 by 256. The second
                // adjustment can override the first, and integer division truncates.
                int width = encodeWidth / 2;
                int height = encodeHeight / 2;
                if (width < 256) {
                    width = Math.min(encodeWidth, 256);
                    height = width * encodeHeight / encodeWidth;
                }
                if (height < 256) {
                    height = Math.min(encodeHeight, 256);
                    width = encodeWidth * height / encodeHeight;
                }
                cartoonFilterParams.put("cartoon_width", width);
                cartoonFilterParams.put("cartoon_height", height);
                cartoonFilter.setFilterParams(cartoonFilterParams);
            }
        }
        if (cartoonFilter != null) {
            filterInfoList.add(cartoonFilter);
        }


        // Tilt-Shift Blur filter
        ClipRenderInfo.FilterInfo tiltShiftBlurFilter = null;
        // Tilt-shift, sky-segment, road-flow and flashing-graffiti descriptors carry no parameter
        // map; road flow and graffiti are also skipped for thumbnails.
        final boolean tiltShiftBlurFilterOn = renderParams.isTiltShiftBlurFilterOn();
        if (tiltShiftBlurFilterOn) {
            tiltShiftBlurFilter = FilterInfoFactory.createFilterInfo("tilt_shift_blur_filter");
        }
        if (tiltShiftBlurFilter != null) {
            filterInfoList.add(tiltShiftBlurFilter);
        }
        // A supplied blend image is passed through unchanged and placed after tilt-shift and
        // before the sky-segment filter.
        if (blendImageInfo != null) {
            ClipRenderInfo.FilterInfo imageBlendFilter = FilterInfoFactory.createFilterInfo("image_blend_filter");
            Map<String, Object> imageBlendFilterParams = new HashMap<>();
            imageBlendFilterParams.put("imageblend_info", blendImageInfo);
            imageBlendFilter.setFilterParams(imageBlendFilterParams);
            filterInfoList.add(imageBlendFilter);
        }
        // Sky Segment Filter
        boolean skySegmentFilterOn = false;
        if (videoParams != null) {
            skySegmentFilterOn = videoParams.isSkySegmentFilterOn();
        }
        ClipRenderInfo.FilterInfo skySegmentFilter = null;
        if (skySegmentFilterOn) {
            skySegmentFilter = FilterInfoFactory.createFilterInfo("sky_segment_filter");
        }
        if (skySegmentFilter != null) {
            filterInfoList.add(skySegmentFilter);
        }

        // Road flow filter
        boolean roadFlowOn = false;
        if (videoParams != null) {
            roadFlowOn = videoParams.isRoadFlowOn();
        }
        ClipRenderInfo.FilterInfo roadFlowFilter = null;
        if (roadFlowOn && !isThumbnail) {
            roadFlowFilter = FilterInfoFactory.createFilterInfo("road_flow_filter");
        }
        if (roadFlowFilter != null) {
            filterInfoList.add(roadFlowFilter);
        }

        // Flashing graffiti filter
        boolean flashingGraffitiOn = false;
        if (videoParams != null) {
            flashingGraffitiOn = videoParams.isFlashingGraffitiOn();
        }
        ClipRenderInfo.FilterInfo flashingGraffitiFilter = null;
        if (flashingGraffitiOn && !isThumbnail) {
            flashingGraffitiFilter = FilterInfoFactory.createFilterInfo("flashing_graffiti_filter");
        }
        if (flashingGraffitiFilter != null) {
            filterInfoList.add(flashingGraffitiFilter);
        }

        ClipRenderInfo.FilterInfo transform3dFilter = null;
        // hori mirror or vertical mirror, use transform 3d
        if (renderParams.isHorizontalMirrorFilterOn() || renderParams.isVerticalMirrorFilterOn()) {
            // 3D Transform filter
            transform3dFilter = FilterInfoFactory.createFilterInfo("transform_3d_filter");
            final Map<String, Object> transform3dFilterParams = new HashMap<>();
            Matrix4f tranform3dMatrix4f = new Matrix4f();
            tranform3dMatrix4f.scale(1, 1, 1);
            if (renderParams.isHorizontalMirrorFilterOn()) {
                tranform3dMatrix4f.rotate(3.1415927f, 1.0f, 0.0f, 0.0f);
            }
            if (renderParams.isVerticalMirrorFilterOn()) {
                tranform3dMatrix4f.rotate(3.1415927f, 0.0f, 1.0f, 0.0f);
            }
            transform3dFilterParams.put("transform3d_matrix", tranform3dMatrix4f);
            transform3dFilter.setFilterParams(transform3dFilterParams);
        }

        if (transform3dFilter != null) {
            filterInfoList.add(transform3dFilter);
        }

        // Transform2D filter
        logger.d("getTransform2DFilter,isEnableSphereHorizonCorrect = " + renderParams.isEnableSphereHorizonCorrect() + ", getRollCorrect = " + renderParams.getRollCorrect());
        // Sphere horizon correction adds a transform-2D filter only when a constraint ratio exists
        // and the roll is non-zero; the stored roll is narrowed to float first.
        float roll = (float) renderParams.getRollCorrect();
        ClipRenderInfo.FilterInfo transform2DFilter = null;
        if (renderParams.isEnableSphereHorizonCorrect()
                && renderParams.getConstraintRatio() != null
                && !Float.valueOf(0f).equals(roll)) {
            transform2DFilter = FilterInfoFactory.createFilterInfo("transform_2d_filter");
            final Map<String, Object> transform2DFilterParams = new HashMap<>();

            final int[] ratio = renderParams.getConstraintRatio();
            // The constraint size comes from the pov mode and ratio. It is rotated only when
            // content rotation is enabled and is a quarter turn, and a non-positive side drops the
            // filter.
            int[] constraintSize = TransformFactory.computeConstraintSize(renderParams.getConstraint().getPovMode(), ratio);
            boolean rotateContent = (renderParams.getRotateDegreeContent() % 180 != 0)
                    && renderParams.isRotateContentEnabled();
            constraintSize = TransformFactory.rotateRatio(constraintSize, rotateContent);

            if (constraintSize[0] > 0 && constraintSize[1] > 0) {
                // content_aspect is width over height, and the same aspect seeds the calculator
                // whose scale rate for this roll is stored alongside it. Example: a 16 by 9
                // constraint gives about 1.778.
                float contentAspect = (float) (constraintSize[0] * 1.0 / constraintSize[1]);
                transform2DFilterParams.put("content_aspect", contentAspect);
                transform2DFilterParams.put("rollDegree", roll);
                TransRollAngleCalculator tranRollCal = new TransRollAngleCalculator();
                tranRollCal.setContentAspect(constraintSize[0] * 1.0f / constraintSize[1]);
                float scaleRate = tranRollCal.getCalculatedScaleRate(roll);
                logger.d("getTransform2DFilter,aspect = " + (constraintSize[0] * 1.0 / constraintSize[1]) + ", roll degree = " + roll + ", scaleRate = " + scaleRate);
                transform2DFilterParams.put("scaleRate", scaleRate);
                transform2DFilter.setFilterParams(transform2DFilterParams);
            } else transform2DFilter = null;
        } else transform2DFilter = null;

        if (transform2DFilter != null) {
            filterInfoList.add(transform2DFilter);
        }

        // image sticker filter
        renderParams.getLogoSticker();

        // Motion blur filter
        ClipRenderInfo.FilterInfo motionBlurFilter = null;
        // Motion blur needs a positive target frame rate, its switch and a positive intensity. The
        // source rate is the clip's own frame rate, so both rates are passed together with the
        // panorama-format flag.
        if (videoParams != null && !(desiredFps <= 0) && videoParams.isMotionBlur() && !(videoParams.getMotionBlurIntensity() <= 0)) {
            double curFps = videoParams.getFps();
            float dstFps = (float) desiredFps;
            logger.d("ClipMotionBlurFilter, SRC_FPS: " + curFps + ", DST_FPS: " + dstFps);
            motionBlurFilter = new ClipRenderInfo.FilterInfo();
            motionBlurFilter.setFilterName("real_smart_motion_blur_filter");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("copy_mode", 1);
            params.put("algo_accel_type", 0);
            params.put("image_transfer_type", 0);

            params.put("blur_strength", videoParams.getMotionBlurIntensity());
            params.put("blur_threshold", videoParams.getMotionBlurSpread());
            params.put("src_fps", (float) videoParams.getFps());
            params.put("dst_fps", dstFps);
            params.put("is_panorama", renderParams.isPanoramaFormat());
            motionBlurFilter.setFilterParams(params);
        }
        if (motionBlurFilter != null) {
            filterInfoList.add(motionBlurFilter);
        }

        // ScreenRecord filter
        ClipRenderInfo.FilterInfo screenRecordFilter = screenRecordFilter(isScreenRecord);
        if (screenRecordFilter != null) {
            filterInfoList.add(screenRecordFilter);
        }

        ClipRenderInfo.FilterInfo planeAffineFilter = buildPlaneAffineFilter(startMediaTime, endMediaTime);
        if (planeAffineFilter != null) {
            filterInfoList.add(planeAffineFilter);
        }

        // The names are joined, each followed by a comma and a space, into one debug line; an
        // empty chain logs only the label.
        ClipRenderInfo.FilterInfo[] filterInfoArray = filterInfoList.toArray(new ClipRenderInfo.FilterInfo[0]);
        String filterInfoListString = "";
        for (ClipRenderInfo.FilterInfo filterInfo : filterInfoArray) {
            filterInfoListString += (filterInfo.getFilterName() + ", ");
        }
        logger.d("filterInfoList: " + filterInfoListString);
        return filterInfoArray;
    }

    /* -- Composite filter builder -- */

    public final ClipRenderInfo.FilterInfo[] buildCompositeFilters(int width, int height, int[] sizeFitResult, MarkerInterface markerInterface) {
        // Composite filters are collected apart from the clip chain: at most a sky-mirror crop
        // followed by a background blur.
        List<ClipRenderInfo.FilterInfo> compositeFilterInfoList = new ArrayList<>();
        // Sky mirror crop filter
        ClipRenderInfo.FilterInfo skyMirrorCropFilter = null;
        // The crop rectangle comes from the sky-mirror helper for the given size; without
        // sky-mirror mode or a positive size no crop is added.
        if (videoParams != null && videoParams.isSkyMirrorMode() && width > 0 && height > 0) {
            skyMirrorCropFilter = FilterInfoFactory.createFilterInfo("sky_mirror_crop_filter");
            Map<String, Object> skyMirrorCropFilterParams = new HashMap<>();
            skyMirrorCropFilterParams.put("sky_mirror_crop_rect", SkyMirrorUtil.getBigWidthAndHeightForRollRotation(width, height).cropRect);
            skyMirrorCropFilter.setFilterParams(skyMirrorCropFilterParams);
        }
        if (skyMirrorCropFilter != null) {
            compositeFilterInfoList.add(skyMirrorCropFilter);
        }
        // Background Blur filter
        final FileType fileType = renderParams.getFileType();
        boolean isHorizontalRenderAspect = (renderParams.getRotateDegreeStandard() % 180 == 0);
        ClipRenderInfo.FilterInfo backgroundBlurFilter = null;
        // Background blur needs its switch, a stored fit mode of 1 and one of the listed file
        // types. A VR360 file qualifies only in power-pano mode, because && binds the last
        // file-type test to that mode before the alternatives are joined with ||.
        if (renderParams.isBackgroundBlurOn()
                && (fileType == FileType.FISH_EYE || fileType == FileType.WIDE_ANGLE
                || fileType == FileType.UNPANORAMA || fileType == FileType.SPECIAL_SELFIE
                || fileType == FileType.VR360 && renderParams.isPowerPanoMode())
                && renderParams.getFitMode() == 1) {
            if (sizeFitResult == null) {
                sizeFitResult = TransformFactory.computeFitSize(renderParams.getScreenRatio(), RotationChecks.isQuarterTurned(renderParams));
            }
            // This is the same original-size test as getFitMode: blur is skipped only when the
            // normalized fit size equals the constraint size and the render is not quarter-turned.
            // Example: a 4:3 fit against a 16:9 constraint adds blur, and so does any 90-degree
            // render.
            boolean original = false;
            if (sizeFitResult[0] > 0 && sizeFitResult[1] > 0) {
                sizeFitResult = TransformFactory.normalizeSize(sizeFitResult);
                original = Arrays.equals(sizeFitResult, getConstraintSize(sizeFitResult));
            }
            if (!original || !isHorizontalRenderAspect) {
                backgroundBlurFilter = FilterInfoFactory.createFilterInfo("blur_background_filter");
            }
        }
        if (backgroundBlurFilter != null) {
            compositeFilterInfoList.add(backgroundBlurFilter);
        }

        final ClipRenderInfo.FilterInfo[] compositeFilterInfoArray = compositeFilterInfoList.toArray(new ClipRenderInfo.FilterInfo[0]);
        String compositeFilterInfoListString = "";
        for (ClipRenderInfo.FilterInfo filterInfo : compositeFilterInfoArray) {
            compositeFilterInfoListString += (filterInfo.getFilterName() + ", ");
        }
        logger.d("compositeFilterInfoList: " + compositeFilterInfoListString);

        return compositeFilterInfoArray;
    }

    /* -- Cut scene builder -- */

    public static ClipRenderInfo.FilterInfo[] buildCutSceneFilters() {
        final List<ClipRenderInfo.FilterInfo> cutSceneFilterInfoList = new ArrayList<>();

        final ClipRenderInfo.FilterInfo[] cutSceneFilterInfoArray = cutSceneFilterInfoList.toArray(new ClipRenderInfo.FilterInfo[0]);
        String cutSceneFilterInfoArrayString = "";
        for (ClipRenderInfo.FilterInfo filterInfo : cutSceneFilterInfoArray) {
            cutSceneFilterInfoArrayString += (filterInfo.getFilterName() + ", ");
        }
        logger.d("cutSceneFilterInfoArray: " + cutSceneFilterInfoArrayString);

        return cutSceneFilterInfoArray;
    }

    /* -- Render model type resolution -- */

    public final RenderModelType resolveRenderModelType(int defaultRenderModelType, MediaInfoBean index) {
        // An explicit model type in the render options wins outright and bypasses every rule
        // below, including stitch-inside and validity.
        if (renderParams.getRenderModelType() != null) {
            return renderParams.getRenderModelType();
        }
        // Power pano forces the default to 10. A default of 0 becomes 1 for non-plane media and 10
        // for plane media; this reads index, so index must be non-null in that case.
        if (renderParams.isPowerPanoMode()) {
            defaultRenderModelType = 10;
        } else if (defaultRenderModelType == 0) {
            if (index.renderType != RenderType.PLANE) {
                defaultRenderModelType = 1;
            } else {
                defaultRenderModelType = 10;
            }
        }

        RenderModelType renderModelType;
        // Defaults other than 0, 1 and 10 are used as a concrete model type with the play offset.
        // Otherwise a missing index or render type falls back to 20.
        if (defaultRenderModelType != 0 && defaultRenderModelType != 10 && defaultRenderModelType != 1) {
            renderModelType = new RenderModelType(defaultRenderModelType, renderParams.getOffsetForPlay());
        } else if (index == null || index.renderType == null) {
            renderModelType = new RenderModelType(20, renderParams.getOffsetForPlay());
        } else {
            // chosen by the declaration order of the render type
            switch (index.renderType.ordinal()) {
                // Ordinals 1 to 5 each map to one type for a default of 1 and another for a
                // default of 10: 4/13, 2/11, 3/12, 5/8 and 6/7. Ordinal 4 builds its types without
                // the play offset, and any other ordinal gives 20.
                case 1:
                    if (defaultRenderModelType == 1 || defaultRenderModelType == 0) {
                        renderModelType = new RenderModelType(4, renderParams.getOffsetForPlay());
                    } else {
                        renderModelType = new RenderModelType(13, renderParams.getOffsetForPlay());
                    }
                    break;
                case 2:
                    if (defaultRenderModelType == 1 || defaultRenderModelType == 0) {
                        renderModelType = new RenderModelType(2, renderParams.getOffsetForPlay());
                    } else {
                        renderModelType = new RenderModelType(11, renderParams.getOffsetForPlay());
                    }
                    break;
                case 3:
                    if (defaultRenderModelType == 1 || defaultRenderModelType == 0) {
                        renderModelType = new RenderModelType(3, renderParams.getOffsetForPlay());
                    } else {
                        renderModelType = new RenderModelType(12, renderParams.getOffsetForPlay());
                    }
                    break;
                case 4:
                    if (defaultRenderModelType == 1 || defaultRenderModelType == 0) {
                        renderModelType = new RenderModelType(5);
                    } else {
                        renderModelType = new RenderModelType(8);
                    }
                    break;
                case 5:
                    if (defaultRenderModelType == 1 || defaultRenderModelType == 0) {
                        renderModelType = new RenderModelType(6, renderParams.getOffsetForPlay());
                    } else {
                        renderModelType = new RenderModelType(7, renderParams.getOffsetForPlay());
                    }
                    break;
                default:
                    renderModelType = new RenderModelType(20, renderParams.getOffsetForPlay());
                    break;
            }
        }

        // Stitch-inside changes 11 to 12 and 2 to 3 after the switch. Example: a default of 1 with
        // ordinal 2 yields 2, then 3 when stitching inside.
        if (renderParams.isStitchInside()) {
            if (renderModelType.getType() == 11) {
                renderModelType.setType(12);
            } else if (renderModelType.getType() == 2) {
                renderModelType.setType(3);
            }
        }

        // A VR360 power-pano render that fell back to 20 becomes 12 and skips the validity check.
        // Any other result is replaced by 20 when isValid returns non-zero.
        if (renderParams.getFileType() == FileType.VR360 && renderParams.isPowerPanoMode() && renderModelType.getType() == 20) {
            renderModelType.setType(12);
        } else {
            if (renderModelType.isValid() != 0) {
                renderModelType = new RenderModelType(20, renderParams.getOffsetForPlay());
            }
        }
        return renderModelType;
    }

    /* -- Offset application -- */

    public final void applyOffsets(ClipRenderInfo clipDataInfo) {
        // Copies offsets onto the clip info by version: V1 whenever it is non-empty, V2 from
        // version 2, V3 from version 3 and V6 from version 6. Example: version 5 sets V1 to V3 but
        // never V6. An empty string at one level is skipped without affecting the others, and
        // getOffsetData must return non-null.
        OffsetData baseOffsetInfo = renderParams.getOffsetData();

        if (!TextUtils.isEmpty(baseOffsetInfo.getOffsetV1())) {
            logger.i("setOffsetV1");
            clipDataInfo.setOffset(baseOffsetInfo.getOffsetV1());
        }

        if (renderParams.getOffsetVersion() >= 2 && !TextUtils.isEmpty(baseOffsetInfo.getOffsetV2())) {
            logger.i("setOffsetV2");
            clipDataInfo.setOffset2(baseOffsetInfo.getOffsetV2());
        }

        if (renderParams.getOffsetVersion() >= 3 && !TextUtils.isEmpty(baseOffsetInfo.getOffsetV3())) {
            logger.i("setOffsetV3");
            clipDataInfo.setOffset3(baseOffsetInfo.getOffsetV3());
        }

        if (renderParams.getOffsetVersion() >= 6 && !TextUtils.isEmpty(baseOffsetInfo.getOffsetV6())) {
            logger.i("setOffsetV6");
            clipDataInfo.setOffset6(baseOffsetInfo.getOffsetV6());
        }
    }

    /* -- Projection desc -- */

    public final ClipRenderInfo.ProjectionDesc buildProjectionDesc(int projectionType) {
        // Only projection types 6 and 7 with cube-map info get a descriptor. It receives the
        // triple's first, third and second members in that order plus a trailing 0; every other
        // case returns null.
        return (projectionType == 6 || projectionType == 7) && mediaInfo.cubeMapInfo != null
                ? new ClipRenderInfo.ProjectionDesc(mediaInfo.cubeMapInfo.first,
                mediaInfo.cubeMapInfo.third, mediaInfo.cubeMapInfo.second, 0)
                : null;
    }

    /* -- Stream count resolution -- */

    public final int getStreamCount(boolean isScreenRecord) {
        // A screen recording with playback state and an LRV bean whose first URL is non-empty
        // takes its count from the LRV URLs: exactly two gives 2 and any other length gives 0,
        // whatever the main media's dual-stream flag. Otherwise the count is 2 for dual-stream
        // media and 0 for single-stream media.
        if (isScreenRecord && videoParams != null && renderParams.getLrvMediaInfoBean() != null
                && renderParams.getLrvMediaInfoBean().urls.length != 0
                && !TextUtils.isEmpty(renderParams.getLrvMediaInfoBean().urls[0])) {
            return renderParams.getLrvMediaInfoBean().urls.length == 2 ? 2 : 0;
        }
        return mediaInfo.isDualStream ? 2 : 0;
    }

    /* -- Dynamic stitch type resolution -- */

    public final ClipRenderInfo.DynamicStitchType getDynamicStitchType(boolean isFullSize, boolean isFixedRatio, boolean isPlanMode, int projectionType, boolean isDynamicStitchOn, boolean isVideo) {
        boolean canDynamic = false;

        // Dynamic stitching is considered only for full-size renders of a capable file type and
        // projection with the switch on.
        if (isFullSize) {
            final FileType fileType = renderParams.getFileType();
            canDynamic = isDynamicStitchCapable(fileType, projectionType) && isDynamicStitchOn;
        }

        // The GPU query runs on every call, even when dynamic stitching was never possible, and an
        // error is logged whenever it does not return 1.
        boolean supported = GPUCapability.queryGPULimit(65534) == 1;
        if (!supported) {
            logger.e("device do not support dynamic stitch, force it to off");
        }

        // When both conditions hold, the result depends on whether the media is video. Otherwise,
        // panoramic files fall back to TEMPLATE when the ratio is fixed, plane mode is on, a
        // cold-shoe mode is set or the constraint has a non-zero pov mode. Example: a fixed-ratio
        // VR360 render on an unsupported GPU gets TEMPLATE, and a fixed-ratio wide-angle render
        // gets OFF.
        if (canDynamic && supported) {
            if (isVideo) {
                return ClipRenderInfo.DynamicStitchType.VIDEO;
            } else {
                return ClipRenderInfo.DynamicStitchType.IMAGE;
            }
        } else {
            if ((isFixedRatio || isPlanMode || renderParams.getColdShoeMode() != 0 || (renderParams.getConstraint() != null && renderParams.getConstraint().getPovMode() != 0))) {
                final FileType fileType = renderParams.getFileType();
                boolean isPano = fileType == FileType.VR360 || fileType == FileType.SPECIAL_SELFIE;
                if (isPano) {
                    return ClipRenderInfo.DynamicStitchType.TEMPLATE;
                }
            }
        }
        return ClipRenderInfo.DynamicStitchType.OFF;
    }

    public static boolean isDynamicStitchCapable(final FileType fileType, int projectionType) {
        // Capable means a VR360 or special-selfie file with projection type 2 or 11; every other
        // pair returns false.
        boolean result = false;
        if (fileType == FileType.VR360 || fileType == FileType.SPECIAL_SELFIE) {
            result = projectionType == 2 || projectionType == 11;
        }
        return result;
    }

}
