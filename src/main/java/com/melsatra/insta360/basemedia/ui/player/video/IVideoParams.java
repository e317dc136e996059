package com.melsatra.insta360.basemedia.ui.player.video;

import app.player.params.ModelKeyPointProvider;
import app.render.clip.StabController;

import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;

/**
 * Parameters of a video player: view constraint, content rotation and stabilizer settings.
 */
public interface IVideoParams extends StabController {

    ModelKeyPointProvider getModelKeyPointProvider();

    Constraint getConstraint();

    int[] getConstraintRatio();

    int getRotateDegreeContent();

    boolean isRotateContentEnabled();

    boolean isUpdateStabilizerParamsByPanini();
}
