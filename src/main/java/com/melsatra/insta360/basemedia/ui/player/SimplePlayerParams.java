/*
 * Holds the player settings that SimpleImageParams and SimpleVideoParams share, so both meet the
 * matching getters of IImageParams and IVideoParams through these inherited methods. Each value is
 * stored by a setter and returned unchanged; nothing is derived. Until a setter runs, the
 * provider, constraint and ratio are null, the degree is 0 and the flags are false.
 */
package com.melsatra.insta360.basemedia.ui.player;

import app.player.params.ModelKeyPointProvider;

import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;

/**
 * Plain player parameters: the values are set on it and read back by the player and its helpers. What
 * SimpleImageParams and SimpleVideoParams share.
 */
public abstract class SimplePlayerParams {

    private ModelKeyPointProvider mModelKeyPointProvider;
    private Constraint mConstraint;
    private int[] mConstraintRatio;
    private int mRotateDegreeContent;
    private boolean mRotateContentEnabled;
    private boolean mUpdateStabilizerParamsByPanini;
    private boolean mSelfie;

    public ModelKeyPointProvider getModelKeyPointProvider() {
        return mModelKeyPointProvider;
    }

    public void setModelKeyPointProvider(ModelKeyPointProvider modelKeyPointProvider) {
        mModelKeyPointProvider = modelKeyPointProvider;
    }

    public Constraint getConstraint() {
        return mConstraint;
    }

    /**
     * Constraint and ratio are always replaced together. The array is kept as given, so later
     * changes the caller makes to it show in getConstraintRatio.
     */
    public void setConstraint(Constraint constraint, int[] constraintRatio) {
        mConstraint = constraint;
        mConstraintRatio = constraintRatio;
    }

    public int[] getConstraintRatio() {
        return mConstraintRatio;
    }

    public int getRotateDegreeContent() {
        return mRotateDegreeContent;
    }

    public boolean isRotateContentEnabled() {
        return mRotateContentEnabled;
    }

    /**
     * The flag and the degree are set only as a pair; neither has its own setter.
     */
    public void setRotateContent(boolean enabled, int degree) {
        mRotateContentEnabled = enabled;
        mRotateDegreeContent = degree;
    }

    public boolean isUpdateStabilizerParamsByPanini() {
        return mUpdateStabilizerParamsByPanini;
    }

    public void setUpdateStabilizerParamsByPanini(boolean update) {
        mUpdateStabilizerParamsByPanini = update;
    }

    /**
     * Whether the media is shown as a selfie (the lens facing the user).
     */
    public boolean isSelfie() {
        return mSelfie;
    }

    public void setSelfie(boolean selfie) {
        mSelfie = selfie;
    }
}
