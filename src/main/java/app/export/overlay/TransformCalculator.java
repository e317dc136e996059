package app.export.overlay;

import app.media.preview.TransformFactory;
import app.player.interp.CurveTrack;
import app.stabilizer.runtime.RuntimeStabilizerController;
import com.melsatra.arvbmg.fovInterpCurve.FovInterpCurve;
import com.melsatra.graphicpath.render.engine.Transform;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;
import com.melsatra.insta360.basemedia.util.FovDistanceUtils;
import playback.RecordPlaybackBuilder;

/**
 * Computes per-frame video transforms during video playback.
 *
 * <p>Initialised via {@link #initStabilizerState} with video parameters, then queried
 * per-frame via {@link #computeTransform}.
 */
public final class TransformCalculator {

    private static final MediaLogger logger = MediaLogger.getLogger(TransformCalculator.class);

    /**
     * Video parameters used to compute transforms.
     */
    public IVideoParams videoParams;

    /**
     * Playback record state used to evaluate the transform curves.
     */
    public RecordPlaybackBuilder stabilizerState;

    /**
     * Creates the playback record builder from the video parameters and applies its records.
     */
    public final void initStabilizerState() {
        // The builder reads videoParams at this point, so videoParams must be set before this
        // call.
        RecordPlaybackBuilder recordBuilder = new RecordPlaybackBuilder(videoParams);
        recordBuilder.applyRecords();
        stabilizerState = recordBuilder;
    }

    /**
     * Computes the transform for the current frame.
     *
     * <p>Evaluates the recorded curves, applies the auto-FOV from the runtime stabilizer
     * if enabled, and applies the content rotation. Returns an identity transform if
     * the record state is not initialized.
     *
     * @param frameTime the current video frame timestamp
     * @param viewport  second value passed to the curve evaluation
     * @return the computed {@link com.melsatra.graphicpath.render.engine.Transform}
     */
    public final Transform computeTransform(double frameTime, double viewport) {
        RecordPlaybackBuilder recordState = stabilizerState;
        // Until initStabilizerState has run, every frame gets a default identity transform.
        if (recordState == null) {
            Transform identity = new Transform();
            return identity;
        } else {
            // Evaluate the keyframe curves at the current time
            CurveTrack pathBuilder = recordState.pathBuilder;
            int[] constraintRatio = recordState.params.getConstraintRatio();
            recordState.params.getFovInterpConfig();
            // The curve lookup can miss for this time and return null, which the fallback below
            // handles.
            StatePoint statePoint = pathBuilder.evaluate(
                    frameTime, viewport,
                    constraintRatio,
                    FovDistanceUtils.getFovInterpCurve(null));

            if (statePoint == null) {
                CurveTrack track = recordState.pathBuilder;
                int[] fallbackRatio = recordState.params.getConstraintRatio();
                recordState.params.getFovInterpConfig();
                FovInterpCurve fallbackCurve = FovDistanceUtils.getFovInterpCurve(null);
                // Resolve a valid curve time under the track's lock and evaluate there
                synchronized (track) {
                    double resolvedTime = track.resolveTime(frameTime, fallbackRatio);
                    // A negative resolved time means there is no usable curve point, and
                    // statePoint stays null.
                    if (!(resolvedTime < 0.0)) {
                        statePoint = track.evaluate(resolvedTime, viewport, fallbackRatio, fallbackCurve);
                    }
                }
            }

            // Build the transform from the state point or the constraint defaults
            Transform computed = null;
            // Without a state point the transform falls back to the constraint's default fov and
            // distance, or to a plain transform when there is no constraint.
            if (statePoint != null) {
                computed = new Transform();
                computed.setPitch(statePoint.getPitch());
                computed.setYaw(statePoint.getYaw());
                computed.setRoll(statePoint.getPreRoll());
                computed.setFov(statePoint.getFov());
                computed.setDistance(statePoint.getDistance());
                computed.setModelAlpha(statePoint.getModelAlpha());
            } else if (recordState.params.getConstraint() == null) {
                computed = new Transform();
            } else {
                computed = new Transform();
                computed.setFov(recordState.params.getConstraint().getDefaultFov());
                computed.setDistance(recordState.params.getConstraint().getDefaultDistance());
                // Model alpha is set to -1 only in the constraint fallback path.
                computed.setModelAlpha(-1.0f);
            }

            // Apply auto-FOV correction if enabled (stabilizer mode)
            if (videoParams.isAutoFovOn()) {
                RuntimeStabilizerController stabilizerWrapper = videoParams.getRuntimeStabilizerWrapper();
                // Auto-FOV is skipped while the stabilizer still has pending params or returns no
                // value for this frame.
                if (stabilizerWrapper != null && stabilizerWrapper.pendingParams == null) {
                    Double autoFov = stabilizerWrapper.getAutoHorizontalFov(frameTime);
                    if (autoFov != null) {
                        // Check if real content rotation differs from the displayed rotation
                        boolean needsFovConversion = videoParams.getContentRealRotate() % 180
                                != videoParams.getRotateDegreeContent() % 180
                                && videoParams.getContentRealRotate() % 180 != 0;

                        if (needsFovConversion) {
                            // Convert X-FOV to Y-FOV radius for mismatched rotation
                            int ratioW = videoParams.getConstraintRatio()[0];
                            int ratioH = videoParams.getConstraintRatio()[1];
                            // The horizontal auto-FOV is converted to the vertical axis using the
                            // width and height ratio, because the content is turned sideways.
                            float yFov = FovDistanceUtils.convertXFovToYFovRadius(autoFov.floatValue(), ratioW, ratioH);
                            computed.setFov(yFov);
                        } else {
                            computed.setFov(autoFov.floatValue());
                        }
                    }
                }
            }

            // Final transform including content rotation
            return TransformFactory.create(computed,
                    videoParams.getContentRealRotate(),
                    videoParams.isRotateContentEnabled() ? videoParams.getRotateDegreeContent() : 0,
                    videoParams.getFileType(),
                    videoParams.getConstraintRatio(),
                    videoParams.isHalfSphereBulletTime());
        }
    }
}
