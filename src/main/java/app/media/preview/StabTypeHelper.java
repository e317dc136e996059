/*
 * Reconciles a stabilization type code with the kind of media file. checkStabType only logs when a
 * sequence stabilizer gets a code its file type does not accept. mapStabType turns a requested
 * code into the one to use, giving -1 and logging on a mismatch. applyConstraintRatio passes a
 * controller's constraint ratio and a quarter-turn flag to TransformFactory.applyConstraint. None
 * of the methods keep state.
 */
package app.media.preview;

import app.render.clip.StabController;
import com.melsatra.arvbmg.render.gyro.BMGSequenceStabilizer;
import com.melsatra.arvbmg.render.gyro.BMGStabilizer;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.ui.player.image.IImageParams;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

public abstract class StabTypeHelper {
    public static final MediaLogger logger = MediaLogger.getLogger(StabTypeHelper.class);

    /**
     * Never throws and changes nothing; a mismatch is only logged. Accepted codes: VR360 takes 0,
     * 1, 2, 4, 5 and -1; FISH_EYE takes 1, 4, 8, 9 and -1; WIDE_ANGLE takes 4, 8, 9 and -1;
     * SPECIAL_SELFIE takes 4, 9 and -1.
     */
    public static void checkStabType(BMGStabilizer bmgStabilizer, FileType fileType, int stabType) {
        // Any other stabilizer, null included, skips the check entirely, since instanceof is false
        // for null.
        if (!(bmgStabilizer instanceof BMGSequenceStabilizer)) {
            return;
        }
        if (fileType == FileType.VR360) {
            if (stabType != 0) {
                if (stabType != 5) {
                    if (stabType == 1) {
                        return;
                    }
                    if (stabType != 2) {
                        if (stabType == 4) {
                            return;
                        }
                        if (stabType != -1) {
                            // The new Exception carries a stack trace of this call into the log;
                            // it is never thrown.
                            logger.t(new Exception("file type and stab type doesn't match, fileType: " + fileType + ", stabType: " + stabType));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        if (fileType == FileType.FISH_EYE) {
            if (stabType != 1) {
                if (stabType != 4) {
                    if (stabType != 8) {
                        if (stabType != 9) {
                            if (stabType != -1) {
                                logger.t(new Exception("file type and stab type doesn't match, fileType: " + fileType + ", stabType: " + stabType));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        if (fileType == FileType.WIDE_ANGLE) {
            if (stabType != 4 && stabType != 8 && stabType != 9) {
                if (stabType != -1) {
                    logger.t(new Exception("file type and stab type doesn't match, fileType: " + fileType + ", stabType: " + stabType));
                    return;
                }
                return;
            }
            return;
        }
        if (fileType == FileType.SPECIAL_SELFIE) {
            if (stabType != 4) {
                if (stabType != 9) {
                    if (stabType != -1) {
                        logger.t(new Exception("file type and stab type doesn't match, fileType: " + fileType + ", stabType: " + stabType));
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        // Other file types accept only -1; any other code gets a warning through logger.w instead
        // of logger.t.
        if (stabType != -1) {
            logger.w("set stabType: " + stabType + " for an unpanorama file?");
        }
    }

    /**
     * By file type: VR360 with forceStab gives 4, otherwise 0 and 5 become 0 while 1, 2 and 4 pass
     * through; FISH_EYE maps 2 and 9 to 2, and 4 and 8 to 4; WIDE_ANGLE maps 4 and 8 to 4, and 9
     * to 2. -1 stays -1, and other codes are logged and give -1.
     */
    public static int mapStabType(FileType fileType, boolean forceStab, int stabType) {
        // Because this is a switch on an enum, a null fileType throws NullPointerException before
        // any case runs.
        switch (fileType) {
            case VR360:
                // forceStab is checked only for VR360 and overrides even -1; the other file types
                // ignore it.
                if (forceStab) {
                    return 4;
                }
                if (stabType == -1) {
                    return -1;
                }
                if (stabType != 0 && stabType != 5) {
                    if (stabType == 1) {
                        return 1;
                    }
                    if (stabType == 2) {
                        return 2;
                    }
                    if (stabType != 4) {
                        logger.t(new Exception("file type and stab type doesn't match, fileType: " + fileType + ", stabType: " + stabType));
                        return -1;
                    }
                    return 4;
                }
                return 0;
            case FISH_EYE:
                if (stabType == -1) {
                    return -1;
                }
                if (stabType == 2) {
                    return 2;
                }
                if (stabType == 4 || stabType == 8) {
                    return 4;
                }
                if (stabType != 9) {
                    logger.t(new Exception("file type and stab type doesn't match, fileType: " + fileType + ", stabType: " + stabType));
                    return -1;
                }
                return 2;
            case WIDE_ANGLE:
                if (stabType == -1) {
                    return -1;
                }
                if (stabType == 4 || stabType == 8) {
                    return 4;
                }
                if (stabType != 9) {
                    logger.t(new Exception("file type and stab type doesn't match, fileType: " + fileType + ", stabType: " + stabType));
                    return -1;
                }
                return 2;
            case SPECIAL_SELFIE:
                // SPECIAL_SELFIE returns 4 for every stabType, -1 included, and never logs.
                return 4;
            default:
                // Any other file type gets -1 whatever was requested, with no log.
                return -1;
        }
    }

    /**
     * Acts only when the controller also implements IVideoParams or IImageParams, and otherwise
     * returns without effect. IVideoParams is tested first, so a controller implementing both
     * takes only the video branch.
     */
    public static void applyConstraintRatio(StabController stabController) {
        if (stabController instanceof IVideoParams) {
            IVideoParams iVideoParams = (IVideoParams) stabController;
            iVideoParams.getModelKeyPointProvider();
            iVideoParams.getConstraint();
            int[] constraintRatio = iVideoParams.getConstraintRatio();
            int defaultValue = RotationChecks.DEFAULT_VALUE;
            int rotateDegreeContent = iVideoParams.getRotateDegreeContent();
            // The flag is true when the content rotation is not a multiple of 180 and content
            // rotation is enabled: 90 or 270 give true, 0 or 180 give false.
            // isRotateContentEnabled is called only when the degree test passes.
            TransformFactory.applyConstraint(constraintRatio, rotateDegreeContent % 180 != 0 && iVideoParams.isRotateContentEnabled());
            iVideoParams.isUpdateStabilizerParamsByPanini();
            return;
        }
        if (stabController instanceof IImageParams) {
            IImageParams iImageParams = (IImageParams) stabController;
            iImageParams.getModelKeyPointProvider();
            iImageParams.getConstraint();
            int[] constraintRatio2 = iImageParams.getConstraintRatio();
            int defaultValue2 = RotationChecks.DEFAULT_VALUE;
            int rotateDegreeContent2 = iImageParams.getRotateDegreeContent();
            TransformFactory.applyConstraint(constraintRatio2, rotateDegreeContent2 % 180 != 0 && iImageParams.isRotateContentEnabled());
            iImageParams.isUpdateStabilizerParamsByPanini();
        }
    }
}
