/*
 * Plain holder for nine model file paths, each with a getter and setter. Nothing checks that a
 * path is set or exists, so an unset path stays null, and getters return the stored string
 * unchanged.
 */
package com.melsatra.algorithm.analyzeAlgo.autoEditorV35;

public class AutoEditorModelInfoV35 {
    /**
     * All nine fields start null and change only through their own setters.
     */
    private String mergedDetModelPath;
    private String sceneryDetModelPath;
    private String highLightModelPath;
    private String occlusionModelPath;
    private String relicModelPath;
    private String emotionModelPath;
    private String povModelPath;
    private String placesModelPath;
    private String sceneModelPath;

    public String getMergedDetModelPath() {
        return mergedDetModelPath;
    }

    public void setMergedDetModelPath(String mergedDetModelPath) {
        this.mergedDetModelPath = mergedDetModelPath;
    }

    public String getSceneryDetModelPath() {
        return sceneryDetModelPath;
    }

    public void setSceneryDetModelPath(String sceneryDetModelPath) {
        this.sceneryDetModelPath = sceneryDetModelPath;
    }

    public String getHighLightModelPath() {
        return highLightModelPath;
    }

    public void setHighLightModelPath(String highLightModelPath) {
        this.highLightModelPath = highLightModelPath;
    }

    public String getOcclusionModelPath() {
        return occlusionModelPath;
    }

    public void setOcclusionModelPath(String occlusionModelPath) {
        this.occlusionModelPath = occlusionModelPath;
    }

    public String getRelicModelPath() {
        return relicModelPath;
    }

    public void setRelicModelPath(String relicModelPath) {
        this.relicModelPath = relicModelPath;
    }

    public String getEmotionModelPath() {
        return emotionModelPath;
    }

    public void setEmotionModelPath(String emotionModelPath) {
        this.emotionModelPath = emotionModelPath;
    }

    public String getPovModelPath() {
        return povModelPath;
    }

    public void setPovModelPath(String povModelPath) {
        this.povModelPath = povModelPath;
    }

    public String getPlacesModelPath() {
        return placesModelPath;
    }

    public void setPlacesModelPath(String placesModelPath) {
        this.placesModelPath = placesModelPath;
    }

    public String getSceneModelPath() {
        return sceneModelPath;
    }

    /**
     * Setters accept null and empty strings alike; no caller in this class reads the paths.
     */
    public void setSceneModelPath(String sceneModelPath) {
        this.sceneModelPath = sceneModelPath;
    }
}
