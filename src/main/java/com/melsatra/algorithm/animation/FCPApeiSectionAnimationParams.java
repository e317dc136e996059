/*
 * Animation parameters for an Apei section. They carry the section id, frame rate, file path and
 * view aspect, and report type code 0.
 */
package com.melsatra.algorithm.animation;

import com.google.gson.Gson;

public class FCPApeiSectionAnimationParams implements FCPAnimationParams {

    public int sectionId;
    public double fps;
    public String filePath;
    public INSBvaViewAspect viewAspect;

    public FCPApeiSectionAnimationParams(int sectionId, double fps, String filePath, INSBvaViewAspect aspect) {
        this.sectionId = sectionId;
        this.fps = fps;
        this.filePath = filePath;
        this.viewAspect = aspect;
    }

    @Override
    public String serializeToJson() {
        // Gson writes each instance field under its own name, and the enum viewAspect is written
        // as its constant name, such as "Wide", not its integer value.
        return new Gson().toJson(this);
    }

    @Override
    public int getAnimationType() {
        return FCPAnimationType.FCPAnimationTypeApeiSection;
    }
}
