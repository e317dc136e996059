/*
 * Holds the configuration shared by a cut scene's view and derives the starting camera transform
 * from it. buildTransform fills a StatePoint with the constraint's default fov and distance and
 * the configured default yaw and pitch. It then optionally replaces the fov with the stabilizer's
 * auto horizontal fov. Finally it converts the point into a Transform through TransformFactory,
 * together with the content's rotation and file settings.
 */
package app.export.overlay;

import com.melsatra.graphicpath.render.engine.Transform;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;

import java.util.ArrayList;

import app.media.preview.ListPair;
import app.media.preview.PlayStateMapper;
import app.media.preview.TransformFactory;
import app.player.config.ContentConfig;
import app.player.config.StabilizerConfig;
import app.player.interp.CurveTrack;
import app.stabilizer.runtime.RuntimeStabilizerController;

/**
 * CutScene 下的视图上下文
 * 共享 FreeCaptureParam / DefaultTransformParams 等参数
 */

public final class CutSceneTransformBuilder {

    public static final MediaLogger logger = MediaLogger.getLogger(CutSceneTransformBuilder.class);

    public ContentConfig freeCaptureParams;
    public StabilizerConfig defaultTransformParams;

    public PlayStateMapper viewState;

    public final CurveTrack sharedState = new CurveTrack();

    /**
     * Each call builds a new pair with two fresh empty lists, so callers never share list
     * instances.
     */
    public final ListPair createEmptyPair() {
        return new ListPair(new ArrayList<>(), new ArrayList<>());
    }

    /**
     * Starts from the default constraint fov and distance and the default yaw and pitch, then may
     * override the fov with the stabilizer's auto horizontal fov. freeCaptureParams must be non-null.
     */
    public final Transform buildTransform() {
        StatePoint point = new StatePoint();

        // Without a constraint, fov and distance keep whatever StatePoint starts with.
        Constraint constraint = freeCaptureParams.getConstraint();
        if (constraint != null) {
            point.setFov(constraint.getDefaultFov());
            point.setDistance(constraint.getDefaultDistance());
        }
        // The array must hold at least two values: the default yaw and pitch.
        float[] defaultYawPitch = freeCaptureParams.getDefaultYawPitch();
        point.setYaw(defaultYawPitch[0]);
        point.setPitch(defaultYawPitch[1]);
        // Roll is zeroed, but only preRoll reaches the Transform below.
        point.setRoll(0);
        point.setPreRoll(0);

        if (defaultTransformParams != null) {
            RuntimeStabilizerController stabilizerController = defaultTransformParams.getRuntimeStabilizerWrapper();
            if (defaultTransformParams != null) {
                RuntimeStabilizerController stabilizerController2 = defaultTransformParams.getRuntimeStabilizerWrapper();
                // The auto fov replaces the default only when auto fov is on and the stabilizer
                // has no pending model change; a null result from getAutoHorizontalFov keeps the
                // earlier fov.
                if (defaultTransformParams.isAutoFovOn() && stabilizerController2 != null && stabilizerController.pendingModelChange == null) {
                    Double autoFov = stabilizerController.getAutoHorizontalFov(0);
                    if (autoFov != null) {
                        point.setFov((float) autoFov.floatValue());
                    }
                }
            } else {
                logger.t(new Exception("check isAutoFovOn, but mFreeCaptureParams or mDefaultTransformParams is null"));
            }
        }

        // Model alpha is never set here, so the StatePoint's own value is used.
        Transform model = new Transform(point.getYaw(), point.getPitch(), point.getPreRoll(),
                point.getDistance(), point.getFov(), point.getModelAlpha());
        // The content rotate degree is applied only when content rotation is enabled; otherwise 0
        // is passed.
        return TransformFactory.createTransform(model, freeCaptureParams.getContentRealRotate(),
                freeCaptureParams.isRotateContentEnabled() ? freeCaptureParams.getRotateDegreeContent() : 0,
                freeCaptureParams.getFileType(),
                freeCaptureParams.getConstraintRatio(),
                freeCaptureParams.isHalfSphereBulletTime());
    }
}
