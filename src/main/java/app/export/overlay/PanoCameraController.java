/*
 * Drives a panoramic render camera from media parameters. It applies the constraint's scale,
 * aspect, field of view, distance and projection, and sets yaw, pitch and roll. Set the media
 * parameters before the camera controller, because setCameraController copies the constraint's
 * default FOV and distance only when they are already present. Most methods that change the camera
 * return early, some with a log line, when isCameraAvailable is false or no controller is
 * attached. Yaw and pitch are kept as a base angle plus an offset, stored apart so either can be
 * replaced without losing the other. Their sum is clamped to an optional range before it reaches
 * the controller.
 */
package app.export.overlay;

import com.melsatra.graphicpath.render.base.BaseCameraController;
import com.melsatra.graphicpath.render.engine.Transform;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;
import com.melsatra.insta360.basemedia.ui.player.capture.ICaptureParams;
import com.melsatra.insta360.basemedia.ui.player.image.IImageParams;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

import app.media.preview.TransformFactory;
import app.player.config.ViewDecorationConfig;
import app.zoom.MotionState;

public final class PanoCameraController {

    public static final MediaLogger LOGGER = MediaLogger.getLogger(PanoCameraController.class);
    public BaseCameraController cameraController;
    public ViewDecorationConfig mediaParams;
    /**
     * The controller always receives baseYaw plus yawDiff, and basePitch plus pitchDiff, after
     * clamping. setYawPitchRoll writes the base values and updateHorizontalVerticalRoll writes the
     * offsets.
     */
    public float baseYaw = 0;
    public float basePitch = 0;
    public float yawDiff = 0;
    public float pitchDiff = 0;

    /**
     * 是否能够设置camera属性, 比如指定yaw/pitch/roll，设置FOV/distance等
     */
    public boolean isCameraAvailable() {
        // Null parameters, unpanoramic files and power-pano mode all make the camera unusable. The
        // methods below use this as their gate.
        return mediaParams != null && mediaParams.getFileType() != FileType.UNPANORAMA && !mediaParams.isPowerPanoMode();
    }

    public void setMediaParams(ViewDecorationConfig mediaParams) {
        // The reference is stored even when the camera is unavailable, so a later
        // setCameraController or updateAspectRatio reads these parameters.
        this.mediaParams = mediaParams;
        if (isCameraAvailable() && mediaParams.getConstraint() == null) {
            if (mediaParams instanceof IImageParams) {
                IImageParams imageParams = (IImageParams) mediaParams;
            }

            if (mediaParams instanceof IVideoParams) {
                IVideoParams videoParams = (IVideoParams) mediaParams;
            }

            if (mediaParams instanceof ICaptureParams) {
                ICaptureParams captureParams = (ICaptureParams) mediaParams;
            }
        }
    }

    /**
     * 当前camera的Transform，camera不可用时返回null
     */
    public Transform getCameraTransform() {
        if (!isCameraAvailable()) {
            return null;
        }

        BaseCameraController cameraController = this.cameraController;
        if (cameraController == null) {
            return null;
        }

        float yaw = cameraController.getYaw();
        float pitch = cameraController.getPitch();
        float roll = cameraController.getRoll();
        float distance = cameraController.getDistance();
        float modelAlpha = (float) cameraController.getTransitionCameraProjectAlpha();
        float lastFov = cameraController.getFov();
        // A non-null fovOverride replaces the controller's FOV in the returned transform; every
        // other value comes from the controller. For example, with an override of 1.2 and a
        // controller FOV of 1.5, the transform carries 1.2.
        Float resultantFov = this.fovOverride;
        if (resultantFov != null) {
            return new Transform(yaw, pitch, roll, distance, resultantFov, modelAlpha);
        } else {
            return new Transform(yaw, pitch, roll, distance, lastFov, modelAlpha);
        }
    }

    public void applyScale() {
        if (!isCameraAvailable() || this.cameraController == null) {
            LOGGER.d("setScale, but camera is not available or mCameraController is null");
            return;
        }

        Constraint constraint = mediaParams.getConstraint();
        if (constraint != null) {
            // At 90 or 270 degrees the picture is turned sideways, so the constraint's scales are
            // swapped. For example, xScale 2 and yScale 1 at 90 degrees give the controller x 1
            // and y 2; at 180 degrees they stay 2 and 1.
            if (mediaParams.getRotateDegree() == 90 || mediaParams.getRotateDegree() == 270) {
                this.cameraController.setXScale(constraint.getYScale());
                this.cameraController.setYScale(constraint.getXScale());
            } else {
                this.cameraController.setXScale(constraint.getXScale());
                this.cameraController.setYScale(constraint.getYScale());
            }
        }
    }

    public void updateAspectRatio() {
        if (!isCameraAvailable() || mediaParams.getConstraint() == null) {
            return;
        }

        // The {-1, -1} default fails the positive check below, so the aspect is left unchanged
        // unless a real ratio is computed.
        int[] ratio = new int[]{-1, -1};
        if (isCameraAvailable() && mediaParams.getConstraint() != null) {
            int[] constraintRatio = mediaParams.getConstraintRatio();
            // The pov-mode ratio is swapped when the content rotation is not a multiple of 180.
            // For example, 16:9 under a 90-degree rotation becomes 9:16, which gives an aspect of
            // 0.5625.
            ratio = TransformFactory.rotateRatio(TransformFactory.getPovRatio(mediaParams.getConstraint().getPovMode(), constraintRatio),
                    mediaParams.getContentRealRotate() % 180 != 0);
        }
        if (isCameraAvailable() && cameraController != null && ratio[0] > 0 && ratio[1] > 0) {
            cameraController.setAspect(((float) ratio[0]) * 1.0F / ((float) ratio[1]));
        }

        double currentAlpha = (isCameraAvailable() && cameraController != null) ? cameraController.getTransitionCameraProjectAlpha() : 0.0D;
        if (currentAlpha != -1.0D) {
            mediaParams.getFovInterpConfig();
        }

        mediaParams.getFovInterpConfig();
        // Passing -1 for both values tells applyProjection to use the controller's current FOV and
        // distance.
        applyProjection(-1.0D, -1.0D);
    }

    public void setCameraController(BaseCameraController cameraController) {
        this.cameraController = cameraController;
        if (isCameraAvailable()) {
            Constraint constraint = mediaParams.getConstraint();
            if (constraint != null) {
                // The defaults are written to the new controller before applyScale, so it starts
                // at the constraint's FOV, distance and scale.
                cameraController.setFov(constraint.getDefaultFov());
                cameraController.setDistance(constraint.getDefaultDistance());
            }
        }
        applyScale();
    }

    public BaseCameraController createCameraController() {
        BaseCameraController cameraController = new BaseCameraController();
        // This dereferences mediaParams without a check, so parameters must be set first. The new
        // controller is not attached here; pass it to setCameraController to use it.
        cameraController.enableInnerDirectional(!mediaParams.isStabAlwaysStill());
        return cameraController;
    }

    public boolean isModeSupported(int mode) {
        // Only modes 2, 3, 5, 6, 11 and 12 are accepted, and only when parameters are set. Camera
        // availability is not checked here.
        return mediaParams != null && (mode == 2 || mode == 3 || mode == 11 || mode == 12 || mode == 5 || mode == 6);
    }

    /**
     * Each range is {min, max}; a null range means no clamping.
     */
    public float[] pitchRange = null;
    public float[] yawRange = null;
    /**
     * When non-null, this replaces the controller FOV in getCameraTransform only; the controller
     * itself keeps its own FOV.
     */
    public Float fovOverride = null;
    public final float[] fovRange = null;

    public void setFovDistance(float fov, float distance, float fovPc, float distancePc, float targetAlpha) {
        if (!isCameraAvailable() || cameraController == null) {
            LOGGER.d("setFovDistance, but camera is not available or mCameraController is null");
            return;
        }

        float fovValue = fov;
        // For wide-angle and special-selfie files, fit mode 3 narrows the FOV when the screen is
        // at least as wide as the view. fov' = 2·atan(tan(fov/2)·view/screen), with the FOV in
        // radians. For example, fov π/2 with view aspect 1 and screen aspect 2 gives 2·atan(0.5) ≈
        // 0.927.
        if (mediaParams.getFileType() == FileType.WIDE_ANGLE || mediaParams.getFileType() == FileType.SPECIAL_SELFIE) {
            // The screen ratio is swapped only when the rotate degree is off a multiple of 180 and
            // rotation is enabled. The constraint ratio is swapped by the content rotation alone.
            boolean rotate = mediaParams.getRotateDegree() % 180 != 0 && mediaParams.isRotateEnabled();
            boolean isRotate = mediaParams.getContentRealRotate() % 180 != 0;

            int[] screenRatio = TransformFactory.rotateRatio(mediaParams.getScreenRatio(), rotate);
            float screenAspect = ((float) screenRatio[0]) * 1.0F / ((float) screenRatio[1]);
            int[] constraintRatio = TransformFactory.rotateRatio(mediaParams.getConstraintRatio(), isRotate);
            float viewAspect = ((float) constraintRatio[0]) * 1.0F / ((float) constraintRatio[1]);
            float fovValue2 = fovValue;
            if (mediaParams.getFitMode() == 3 && screenAspect >= viewAspect) {
                fovValue2 = (float) (Math.atan(Math.tan(fovValue / 2.0D) * (viewAspect * 1.0F / screenAspect)) * 2.0D);
            }
            fovValue = fovValue2;
        }

        if (targetAlpha != -1.0F) {
            mediaParams.getFovInterpConfig();
        }

        mediaParams.getFovInterpConfig();
        if (fovRange != null) {
            if (fovValue < fovRange[0]) {
                fovValue = fovRange[0];
            } else if (fovValue > fovRange[1]) {
                fovValue = fovRange[1];
            }
        }
        // FOV and distance are written before applyProjection, so that a -1 passed there picks up
        // these new values.
        cameraController.setFov(fovValue);
        cameraController.setDistance(distance);
        applyProjection(fovPc, distancePc);
    }


    /**
     * 设置camera的投影类型，fovPc或distancePc为-1时取camera当前值
     */
    public void applyProjection(double fovPc, double distancePc) {
        // Projection is changed only with a usable camera. When panini is supported, a -1 argument
        // is replaced by the controller's current value, and a null constraint throws
        // NullPointerException.
        if (isCameraAvailable() && cameraController != null) {
            if (mediaParams.isSupportPanini()) {
                if (fovPc == -1.0D) {
                    fovPc = cameraController.getFov();
                }
                if (distancePc == -1.0D) {
                    distancePc = cameraController.getDistance();
                }
                mediaParams.getModelKeyPointProvider();
                boolean isRotate = mediaParams.getContentRealRotate() % 180 != 0;
                int[] constraintRatio = TransformFactory.rotateRatio(mediaParams.getConstraintRatio(), isRotate);
                Constraint constraint = mediaParams.getConstraint();
                if (constraint == null) {
                    throw new NullPointerException();
                }
            }
            // Whether or not panini is supported, both the camera and the transition projection
            // are set to type 1, and the transition alpha is reset to 0.
            cameraController.setCameraProjectionType(1);
            cameraController.setTransitionCameraProjectionType(1);
            cameraController.setTransitionCameraProjectAlpha(0.0D);
        }
    }


    /**
     * 设置镜头的yaw/pitch/roll，yaw与pitch会叠加偏移量并限制在范围内
     *
     * @param aYaw   虚拟镜头的航向角
     * @param aPitch 虚拟镜头的俯仰角
     * @param aRoll  虚拟镜头的滚轮角
     */
    public void setYawPitchRoll(float aYaw, float aPitch, float aRoll) {
        if (!isCameraAvailable() || cameraController == null) {
            LOGGER.d("setYawPitchRoll, but camera is not available or mCameraController is null");
            return;
        }

        // The new angles become the base, while the stored offsets are kept. For example, baseYaw
        // 170 with yawDiff 20 and yawRange {-180, 180} gives 190, which is clamped to 180. Roll
        // gets no offset and no clamping.
        this.baseYaw = aYaw;
        this.basePitch = aPitch;
        float finalYaw = this.baseYaw + this.yawDiff;
        if (this.yawRange != null) {
            if (finalYaw < yawRange[0]) {
                finalYaw = yawRange[0];
            } else if (finalYaw > yawRange[1]) {
                finalYaw = yawRange[1];
            }
        }
        cameraController.setYaw(finalYaw);

        float finalPitch = this.basePitch + this.pitchDiff;
        if (this.pitchRange != null) {
            if (finalPitch < this.pitchRange[0]) {
                finalPitch = pitchRange[0];
            } else if (finalPitch > this.pitchRange[1]) {
                finalPitch = this.pitchRange[1];
            }
        }
        cameraController.setPitch(finalPitch);
        cameraController.setRoll(aRoll);
    }

    /**
     * 设置yaw/pitch的偏移量，并与基础角度叠加后应用到镜头
     */
    public void updateHorizontalVerticalRoll(float aYaw, float aPitch, boolean shouldInverseYaw) {
        if (!isCameraAvailable() || cameraController == null) {
            LOGGER.d("updateHorizontalVerticalRoll, but camera is not available or mCameraController is null");
            return;
        }

        float yaw;
        // The offsets replace the previous ones rather than adding to them; yaw is negated when
        // asked. Roll is left untouched.
        if (shouldInverseYaw) {
            yaw = -aYaw;
        } else {
            yaw = aYaw;
        }
        this.yawDiff = yaw;
        this.pitchDiff = aPitch;
        float finalYaw = this.baseYaw + this.yawDiff;
        if (this.yawRange != null) {
            if (finalYaw < this.yawRange[0]) {
                finalYaw = this.yawRange[0];
            } else if (finalYaw > this.yawRange[1]) {
                finalYaw = this.yawRange[1];
            }
        }
        cameraController.setYaw(finalYaw);

        float finalPitch = this.basePitch + this.pitchDiff;
        if (this.pitchRange != null) {
            if (finalPitch < this.pitchRange[0]) {
                finalPitch = this.pitchRange[0];
            } else if (finalPitch > this.pitchRange[1]) {
                finalPitch = this.pitchRange[1];
            }
        }
        cameraController.setPitch(finalPitch);
    }

    public void applyMotionState(MotionState motionState) {
        if (isCameraAvailable()) {
            if (motionState == null) return;

            // This zeroes the caller's offsetAngles. The offset update below therefore clears both
            // diffs, and the captured yaw, pitch and roll are then reapplied as the new base.
            motionState.offsetAngles = new float[]{0.0F, 0.0F};
            // The transform is read before the FOV and offsets change, so the old angles can be
            // restored after; with no camera controller it is null and nothing more is applied.
            Transform originalTransform = getCameraTransform();
            if (originalTransform == null) return;
            float fov = motionState.fov;
            float distance = motionState.getDistance();
            // The motion FOV and distance also serve as the projection values, and projectAlpha is
            // passed as the target alpha.
            setFovDistance(fov, distance, fov, distance, motionState.projectAlpha);
            updateHorizontalVerticalRoll(motionState.offsetAngles[0], motionState.offsetAngles[1], false);
            setYawPitchRoll(originalTransform.getYaw(), originalTransform.getPitch(), originalTransform.getRoll());
        }
    }

    public void setTransform(Transform transform) {
        if (transform != null) {
            // FOV and distance are applied before the angles. A null transform is only logged.
            setFovDistance(transform.getFov(), transform.getDistance(), transform.getFov(), transform.getDistance(), transform.getModelAlpha());
            setYawPitchRoll(transform.getYaw(), transform.getPitch(), transform.getRoll());
            return;
        }
        LOGGER.d("setTransform, but transform is null");
    }
}
