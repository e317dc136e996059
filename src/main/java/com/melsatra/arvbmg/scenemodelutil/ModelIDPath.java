/*
 * Pairs a model ID with its file paths: a main model path plus optional SNPE, NNAPI and tunning
 * paths.
 */
package com.melsatra.arvbmg.scenemodelutil;

import java.util.Objects;

public class ModelIDPath {
    public int modelID;
    public String modelPath;
    public String snpePath;
    public String nnapiPath;
    public String tunningPath;

    public ModelIDPath(int modelID, String modelPath, String snpePath, String nnapiPath, String tunningPath) {
        this.modelID = modelID;
        this.modelPath = modelPath;
        this.snpePath = snpePath;
        this.nnapiPath = nnapiPath;
        this.tunningPath = tunningPath;
    }

    /**
     * Leaves modelID at 0 and every path null; getModelIDPathList fills the fields in afterwards.
     */
    public ModelIDPath() {

    }

    /**
     * Equality uses only modelID, modelPath and snpePath; nnapiPath and tunningPath are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModelIDPath that = (ModelIDPath) o;

        if (modelID != that.modelID) return false;
        if (!Objects.equals(modelPath, that.modelPath)) return false;
        return Objects.equals(snpePath, that.snpePath);
    }
}
