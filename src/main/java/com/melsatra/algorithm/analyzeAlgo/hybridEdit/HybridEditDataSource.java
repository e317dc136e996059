/*
 * Camera view settings for hybrid editing: a vertical field of view, a distance, yaw, pitch and
 * roll angles whose names mark them as radians, and an animation JSON name. All numeric fields
 * start at 0. mappingDataSource meets the base-class contract by returning whatever long the
 * native call produces.
 */
package com.melsatra.algorithm.analyzeAlgo.hybridEdit;

import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeDataSourceBase;

public class HybridEditDataSource extends AnalyzeDataSourceBase {
    private float yFovRad = 0.0f;
    private float distance = 0.0f;
    private float pitchRad = 0.0f;
    private float yawRad = 0.0f;
    private float rollRad = 0.0f;
    private String animationJsonName;

    public void setYFovRad(float yFovRad) {
        this.yFovRad = yFovRad;
    }
    public float getYFovRad() {
        return  yFovRad;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
    public float getDistance() {
        return distance;
    }

    public float getYawRad() {
        return yawRad;
    }

    public void setYawRad(float yawRad) {
        this.yawRad = yawRad;
    }

    public float getPitchRad() {
        return pitchRad;
    }

    public void setPitchRad(float pitchRad) {
        this.pitchRad = pitchRad;
    }

    public void setRollRad(float rollRad) {
        this.rollRad = rollRad;
    }
    public float getRollRad() {
        return rollRad;
    }

    public void setAnimationJsonName(String animationJsonName) {
        this.animationJsonName = animationJsonName;
    }
    public String getAnimationJsonName() {
        return animationJsonName;
    }

    /**
     * animationJsonName starts here as an empty string.
     */
    public HybridEditDataSource() {
        super();
        animationJsonName = "";
    }

    /**
     * Note the argument order: yaw comes before pitch, although the fields are declared pitch
     * first. This constructor leaves animationJsonName null, not empty, so callers of
     * getAnimationJsonName must allow for both.
     */
    public HybridEditDataSource(float yFovRad, float distance, float yawRad, float pitchRad, float rollRad) {
        this.yFovRad = yFovRad;
        this.distance = distance;
        this.yawRad = yawRad;
        this.pitchRad = pitchRad;
        this.rollRad = rollRad;
    }

    public native long nativeMappingDataSource();
    @Override
    public long mappingDataSource() {
        return nativeMappingDataSource();
    }
}
