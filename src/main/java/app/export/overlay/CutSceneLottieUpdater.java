/*
 * Turns a playback position inside a cut scene into per-frame Lottie transition data: a transform,
 * an effect and an optional mask, sampled from the composition's curves at index 0 and index 1.
 * initTransitions fills the transitions struct for an ExtendedMarker cut scene. createSetupInfo
 * builds the render rectangles and resets lastPosition. getLottieUpdateInfo then maps each
 * position to a clamped progress and samples the composition at it. lastPosition is the only state
 * carried between frames and only feeds ordering diagnostics; a neutral default update is returned
 * when no usable composition exists.
 */
package app.export.overlay;

import android.os.SystemClock;

import com.melsatra.arvbmg.previewer.BMGSessionRender;
import com.melsatra.arvbmg.render.lottie.data.CompositionData;
import com.melsatra.arvbmg.render.lottie.data.FloatBezierData;
import com.melsatra.arvbmg.render.lottie.data.IntBezierData;
import com.melsatra.arvbmg.render.lottie.data.bezierdata.PointBezierData;
import com.melsatra.arvbmg.render.lottie.data.bezierdata.ScaleBezierData;
import com.melsatra.arvbmg.render.lottie.transform.LottieUpdateInfo;
import com.melsatra.arvbmg.render.lottie.utils.CutSceneJsonUtils;
import com.melsatra.arvbmg.render.lottie.utils.MaskPathUtils;
import com.melsatra.arvbmg.render.rendermodel.TransitionEffect;
import com.melsatra.arvbmg.render.rendermodel.TransitionTransform;
import com.melsatra.graphicpath.render.engine.Transform;
import com.melsatra.insta360.basemedia.log.MediaLogger;

import app.player.params.ExtendedMarker;
import app.player.params.MarkerInterface;

/**
 * Depend on video time to generate lottie mask
 */
public final class CutSceneLottieUpdater {

    public static final MediaLogger logger = MediaLogger.getLogger(CutSceneLottieUpdater.class);

    /**
     * Decides every branch below: initTransitions and getLottieUpdateInfo only do work when this
     * is an ExtendedMarker.
     */
    public MarkerInterface cutScene;
    /**
     * Filled by initTransitions; stays null if that was never called or parsing threw, which makes
     * getLottieUpdateInfo fall back to the default update.
     */
    public TransitionsStruct transitions;

    /**
     * Cut-scene-relative position of the previous frame in milliseconds; createSetupInfo sets it
     * to -1 so the first frame after setup skips the ordering checks.
     */
    public double lastPosition;

    public static long getCutSceneDuration(MarkerInterface cutScene) {
        // No duration is read from the cut scene, so it is always 0
        long duration = 0;
        return duration;
    }

    /**
     * Both branches return false, so the result does not depend on the type of cutScene.
     */
    public final boolean isLottieCutScene() {
        if (cutScene instanceof ExtendedMarker) {
            return false;
        }
        return false;
    }

    /**
     * Neither argument is read; only an ExtendedMarker cut scene gets a struct.
     */
    public final void initTransitions(Transform[] moveModelParams, int[] contentType) {
        if (cutScene instanceof ExtendedMarker) {
            try {
                TransitionsStruct transitions = new TransitionsStruct();
                transitions.startTime = 0;
                transitions.endTime = 0;
                transitions.compositionData = CutSceneJsonUtils.parseCutSceneJson("");
                // Stored only after parsing succeeded, so a throwing parse just logs and leaves
                // the earlier value, possibly null, untouched.
                this.transitions = transitions;
            } catch (Exception e) {
                logger.t(e);
            }
        }
    }

    /**
     * inputSize drives the content-out rectangle and hybridSize the content-in rectangle, both
     * normalised against the same output size; each array needs width at index 0 and height at
     * index 1.
     */
    public final BMGSessionRender.LottieSetupInfo createSetupInfo(int[] inputSize, int[] hybridSize, int outputWidth, int outputHeight) {
        // Negative marks no previous frame, so the next update does not compare against a position
        // from an earlier session.
        lastPosition = -1;

        BMGSessionRender.LottieSetupInfo setupInfo = new BMGSessionRender.LottieSetupInfo();
        setupInfo.mRenderRect = new BMGSessionRender.LottieSetupInfo.RenderRect();
        setupInfo.mRenderRect.renderWidth = outputWidth;
        setupInfo.mRenderRect.renderHeight = outputHeight;

        Float[] contentOutRect = computeContentRect(inputSize, outputWidth, outputHeight);
        Float[] contentInRect = computeContentRect(hybridSize, outputWidth, outputHeight);

        setupInfo.mRenderRect.contentOutMinX = contentOutRect[0];
        setupInfo.mRenderRect.contentOutMaxX = contentOutRect[1];
        setupInfo.mRenderRect.contentOutMinY = contentOutRect[2];
        setupInfo.mRenderRect.contentOutMaxY = contentOutRect[3];

        setupInfo.mRenderRect.contentInMinX = contentInRect[0];
        setupInfo.mRenderRect.contentInMaxX = contentInRect[1];
        setupInfo.mRenderRect.contentInMinY = contentInRect[2];
        setupInfo.mRenderRect.contentInMaxY = contentInRect[3];
        return setupInfo;
    }

    /**
     * Returns {minX, maxX, minY, maxY} as fractions of the preview, shrinking only the axis on
     * which the content is relatively narrower and centring it there. Example: preview 1920x1080
     * (ratio about 1.778) with content 1080x1080 (ratio 1.0) takes the second branch, contentScale
     * = 1.0 / 1.778 = 0.5625, so X becomes 0.21875..0.78125 while Y stays 0..1.
     */
    public static Float[] computeContentRect(int[] contentSize, int previewWidth, int previewHeight) {
        Float[] contentRect = new Float[4];
        contentRect[0] = contentRect[2] = 0.0f;
        contentRect[1] = contentRect[3] = 1.0f;

        final float previewAspectRatio = previewWidth * 1.0f / previewHeight;
        final float contentAspectRatio = contentSize[0] * 1.0f / contentSize[1];
        final float contentScale;

        // 在内容相对预览较窄的方向上，按宽高比缩小范围并居中
        if (previewAspectRatio == contentAspectRatio) {
            // 宽高比相同，保持完整范围
        } else if (previewAspectRatio > contentAspectRatio) {
            contentScale = contentAspectRatio / previewAspectRatio;
            contentRect[0] = (1 - contentScale) / 2;
            contentRect[1] = (contentScale + 1) / 2;
        } else {
            // Mirrors the case above on Y: preview 1080x1920 with square content gives
            // contentScale 0.5625 and a Y range of 0.21875..0.78125.
            contentScale = previewAspectRatio / contentAspectRatio;
            contentRect[2] = (1 - contentScale) / 2;
            contentRect[3] = (contentScale + 1) / 2;
        }

        logger.i("minX = " + contentRect[0] + ", maxX = " + contentRect[1] + ", minY = " + contentRect[2] + ", maxY = " + contentRect[3]);

        return contentRect;
    }

    /**
     * The difference of position and startTime is the position inside the cut scene, the origin
     * against which the transition's start and end times are measured.
     */
    public final LottieUpdateInfo getLottieUpdateInfo(double position, double startTime) {
        if (cutScene instanceof ExtendedMarker) {
            // A missing struct or composition returns the neutral default rather than throwing, so
            // rendering continues without the effect.
            if (transitions == null || transitions.compositionData == null) {
                logger.t(new RuntimeException("getLottieUpdateInfo but mTransitionsStruct == null"));
                return createDefaultUpdateInfo();
            }
            long tm1 = SystemClock.uptimeMillis();
            long duration = 0;
            double cutScenePosition = position - startTime;
            logger.d("getLottieUpdateInfo, cutScenePosition: " + cutScenePosition);
            // Out-of-range positions are only logged; progress is clamped below, so they still
            // produce an update.
            if (cutScenePosition < 0) {
                logger.e("cutScenePosition(" + cutScenePosition + ") < 0");
            }
            if (cutScenePosition > duration) {
                logger.e("cutScenePosition(" + cutScenePosition + ") > duration(" + duration + ")");
            }
            // Diagnostics only: a jump of more than 50 ms between calls is reported as a possible
            // skipped frame, and a position that does not advance is reported too; neither changes
            // the output.
            if (lastPosition >= 0) {
                if (cutScenePosition - lastPosition > 50) {
                    logger.e("cut scene frame maybe skipped, last position: " + lastPosition + "ms, current position: " + cutScenePosition + "ms");
                }
                if (cutScenePosition <= lastPosition) {
                    logger.e("cut scene frame equal or back, last position: " + lastPosition + "ms, current position: " + cutScenePosition + "ms");
                }
            }
            lastPosition = cutScenePosition;

            // Maps the position into the transition window and clamps it to 0..1. Example:
            // startTime 200, endTime 700 and position 450 give 250 / 500 = 0.5; position 800 gives
            // 1.2, clamped to 1; position 100 gives -0.2, clamped to 0.
            float progress = (float) ((cutScenePosition - transitions.startTime) * 1.0 / (transitions.endTime - transitions.startTime));
            progress = progress < 0 ? 0 : progress;
            progress = progress > 1 ? 1 : progress;
            TransitionTransform transform = null;
            CompositionData compositionData = transitions.compositionData;
            // Each curve is sampled at index 0 and index 1 at the same progress; the index 0
            // values fill the first eight constructor arguments and the index 1 values the last
            // eight.
            if (compositionData != null && compositionData.containsTransformData()) {
                FloatBezierData opacity1 = compositionData.getTransformOpacityByProgress(0, progress);
                PointBezierData position1 = compositionData.getTransformPositionByProgress(0, progress);
                ScaleBezierData scale1 = compositionData.getTransformScaleByProgress(0, progress);
                FloatBezierData rotation1 = compositionData.getTransformRotationByProgress(0, progress);
                FloatBezierData opacity2 = compositionData.getTransformOpacityByProgress(1, progress);
                PointBezierData position2 = compositionData.getTransformPositionByProgress(1, progress);
                ScaleBezierData scale2 = compositionData.getTransformScaleByProgress(1, progress);
                FloatBezierData rotation2 = compositionData.getTransformRotationByProgress(1, progress);
                // A missing curve falls back to no change: opacity 1, position 0, scale 1,
                // rotation 0. Opacity is treated as a percentage and capped just below 1, so 50
                // becomes 0.5 while 100 or more becomes 0.9999.
                float opacity1V = opacity1 != null ? (opacity1.getValue() / 100f >= 1 ? 0.9999f : opacity1.getValue() / 100) : 1;
                float position1VX = position1 != null ? position1.getPoint()[0] : 0;
                float position1VY = position1 != null ? position1.getPoint()[1] : 0;
                float scale1VX = scale1 != null ? scale1.getXScale() : 1;
                float scale1VY = scale1 != null ? scale1.getYScale() : 1;
                // Rotation is sampled in degrees and passed on in radians, e.g. 90 becomes about
                // 1.5708.
                float rotation1V = (float) Math.toRadians(rotation1 != null ? rotation1.getValue() : 0);
                float opacity2V = opacity2 != null ? (opacity2.getValue() / 100f >= 1 ? 0.9999f : opacity2.getValue() / 100) : 1;
                float position2VX = position2 != null ? position2.getPoint()[0] : 0;
                float position2VY = position2 != null ? position2.getPoint()[1] : 0;
                float scale2VX = scale2 != null ? scale2.getXScale() : 1;
                float scale2VY = scale2 != null ? scale2.getYScale() : 1;
                float rotation2V = (float) Math.toRadians(rotation2 != null ? rotation2.getValue() : 0);
                transform = new TransitionTransform(opacity1V, position1VX, position1VY, 0, 0, scale1VX, scale1VY,
                        rotation1V, opacity2V, position2VX, position2VY, 0, 0, scale2VX, scale2VY, rotation2V);
            }

            TransitionEffect effect = null;
            // Same index 0 then index 1 ordering, six values per index; every missing curve falls
            // back to 0, and integer curves are widened to float.
            if (compositionData != null && compositionData.containsEffectData()) {
                FloatBezierData blur1 = compositionData.getEffectGaussianBlurriness(0, progress);
                IntBezierData layer1 = compositionData.getEffectGaussianDimensions(0, progress);
                FloatBezierData intensity1 = compositionData.getEffectRadialAmount(0, progress);
                PointBezierData center1 = compositionData.getEffectRadialCenter(0, progress);
                IntBezierData type1 = compositionData.getEffectRadialType(0, progress);
                FloatBezierData blur2 = compositionData.getEffectGaussianBlurriness(1, progress);
                IntBezierData layer2 = compositionData.getEffectGaussianDimensions(1, progress);
                FloatBezierData intensity2 = compositionData.getEffectRadialAmount(1, progress);
                PointBezierData center2 = compositionData.getEffectRadialCenter(1, progress);
                IntBezierData type2 = compositionData.getEffectRadialType(1, progress);
                float blur1V = blur1 != null ? blur1.getValue() : 0;
                float layout1V = layer1 != null ? layer1.getValue() : 0;
                float intensity1V = intensity1 != null ? intensity1.getValue() : 0;
                float center1VX = center1 != null ? center1.getPoint()[0] : 0;
                float center1VY = center1 != null ? center1.getPoint()[1] : 0;
                float type1V = type1 != null ? type1.getValue() : 0;
                float blur2V = blur2 != null ? blur2.getValue() : 0;
                float layout2V = layer2 != null ? layer2.getValue() : 0;
                float intensity2V = intensity2 != null ? intensity2.getValue() : 0;
                float center2VX = center2 != null ? center2.getPoint()[0] : 0;
                float center2VY = center2 != null ? center2.getPoint()[1] : 0;
                float type2V = type2 != null ? type2.getValue() : 0;
                effect = new TransitionEffect(blur1V, layout1V, intensity1V, center1VX, center1VY, type1V,
                        blur2V, layout2V, intensity2V, center2VX, center2VY, type2V);
            }

            LottieUpdateInfo.LottieMaskData maskData = null;
            // The mask uses only index 1, with shape and opacity sampled at the same progress; its
            // generation time is logged separately from the total.
            if (compositionData != null && compositionData.containsMaskData()) {
                long tm2 = SystemClock.uptimeMillis();
                maskData = MaskPathUtils.getLottieMaskData(compositionData.getMaskShape(1, progress),
                        compositionData.getMaskOpacity(1, progress), 500, 500);
                logger.d("generate lottie mask cost: " + (SystemClock.uptimeMillis() - tm2) + "ms");
            }

            // transform, effect and maskData stay null when the composition lacks that kind of
            // data.
            LottieUpdateInfo info = new LottieUpdateInfo(0, progress, transform, effect, maskData);
            long cost = SystemClock.uptimeMillis() - tm1;
            // Costs are whole milliseconds, so cost >= 3 matches "more than 2ms" in the message.
            if (cost >= 3) {
                logger.e("getLottieUpdateInfo cost: " + cost + "ms (more than 2ms)");
            }
            return info;
        } else {
            logger.t(new RuntimeException("getLottieUpdateInfo but mCutScene isn't LottieCutScene"));
            return createDefaultUpdateInfo();
        }
    }

    // 出现异常时使用的默认值，不做任何效果表现
    public static LottieUpdateInfo createDefaultUpdateInfo() {
        // Same neutral values as the missing-curve fallbacks, except opacity is 0.999 rather than
        // 0.9999; progress is 0 and no mask is supplied.
        TransitionTransform transform = new TransitionTransform(0.999f, 0, 0, 0, 0, 1, 1, 0,
                0.999f, 0, 0, 0, 0, 1, 1, 0);
        TransitionEffect effect = new TransitionEffect(0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0);
        return new LottieUpdateInfo(0, 0, transform, effect, null);
    }
}
