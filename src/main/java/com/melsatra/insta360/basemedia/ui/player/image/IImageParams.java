package com.melsatra.insta360.basemedia.ui.player.image;

import app.player.params.ModelKeyPointProvider;
import app.render.clip.StabController;

import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;

/**
 * Parameters of an image player: view constraint, content rotation and stabilizer settings.
 */
public interface IImageParams extends StabController {

    /**
     * The first six members are the same as IVideoParams' first six; change both interfaces
     * together so image and video players keep matching.
     */
    ModelKeyPointProvider getModelKeyPointProvider();

    Constraint getConstraint();

    int[] getConstraintRatio();

    int getRotateDegreeContent();

    boolean isRotateContentEnabled();

    boolean isUpdateStabilizerParamsByPanini();
}
