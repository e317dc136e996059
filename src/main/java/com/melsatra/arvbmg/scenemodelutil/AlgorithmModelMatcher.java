/*
 * Builds and checks model file lists for an algorithm type. getModelIDPathList and matchAlgorithm
 * both get the required ModelInfo list from native code through getModelInfo. getModelIDPathList
 * turns that list into ModelIDPath entries rooted at a directory, and matchAlgorithm compares its
 * model ID set with a configured list. checkModelExists validates a configured list on its own and
 * gathers every problem as a message in a ModelValidationResult instead of stopping at the first.
 */
package com.melsatra.arvbmg.scenemodelutil;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;

public class AlgorithmModelMatcher {
    /**
     * modelPathDir is joined to each file name by plain concatenation, so it needs a trailing
     * separator: "/data/m/" plus "a.mnn" gives "/data/m/a.mnn". A null mnnModel throws here, while
     * snpePath stays null unless an SNPE name is non-empty.
     */
    public static ModelIDPath[] getModelIDPathList(int algorithmType, String modelPathDir) {
        ArrayList<ModelInfo> infoArrayList = getModelInfo(algorithmType);
        List<ModelIDPath> pathArrayList = new ArrayList<>();
        for (int i = 0; i < infoArrayList.size(); i++) {
            ModelIDPath modelIDPath = new ModelIDPath();
            modelIDPath.modelID = infoArrayList.get(i).modelID;
            modelIDPath.modelPath = modelPathDir + infoArrayList.get(i).mnnModel.name;
            if (infoArrayList.get(i).snpeModel != null &&
                    !TextUtils.isEmpty(infoArrayList.get(i).snpeModel.name)) {
                modelIDPath.snpePath = modelPathDir + infoArrayList.get(i).snpeModel.name;
            }
            pathArrayList.add(modelIDPath);
        }
        return pathArrayList.toArray(new ModelIDPath[]{});
    }

    public static ArrayList<ModelInfo> getModelInfo(int algorithmType) {
        return nativeGetModelInfo(algorithmType);
    }

    // 判断配置中的modelID集合与算法所需的modelID集合是否完全一致
    // 使用SET的一致来判断
    public static boolean matchAlgorithm(int algorithmType, ArrayList<ModelIDPath> modelIDPathList) {
        ArrayList<ModelInfo> modelInfoList = getModelInfo(algorithmType);
        Set<Integer> modelIDSetInfo = new HashSet<>();
        for (ModelInfo modelInfo : modelInfoList) {
            modelIDSetInfo.add(modelInfo.modelID);
        }
        Set<Integer> modelIDSetConfig = new HashSet<>();
        for (ModelIDPath modelIDPath : modelIDPathList) {
            modelIDSetConfig.add(modelIDPath.modelID);
        }
        // Equal sizes plus containment means the sets are equal; repeated IDs collapse first, so
        // two configured entries with ID 3 still match a single required ID 3.
        return modelIDSetInfo.size() == modelIDSetConfig.size() && modelIDSetInfo.containsAll(modelIDSetConfig);
    }

    /**
     * Implemented in native code; callers iterate the result without a null check.
     */
    private static native ArrayList<ModelInfo> nativeGetModelInfo(int algorithmType);

    /**
     * As built by checkModelExists, isValid is true exactly when errorMessages is empty.
     */
    public static class ModelValidationResult {
        public final boolean isValid;
        public final List<String> errorMessages;

        public ModelValidationResult(boolean isValid, List<String> errorMessages) {
            this.isValid = isValid;
            this.errorMessages = errorMessages;
        }

        /**
         * Messages are joined with newlines and no trailing one; an empty list gives an empty
         * string.
         */
        public String getMessageStr() {
            StringJoiner message = new StringJoiner("\n");
            for (String errorMessage : errorMessages) {
                message.add(errorMessage);
            }
            return message.toString();
        }
    }

    /**
     * Converts to an array and defers to the array overload, so both give the same result.
     */
    public static ModelValidationResult checkModelExists(List<ModelIDPath> models) {
        return checkModelExists(models.toArray(new ModelIDPath[0]));
    }

    /**
     * An empty array is invalid with a single message; otherwise null entries, missing files and
     * repeated IDs are all collected before returning.
     */
    public static ModelValidationResult checkModelExists(ModelIDPath[] models) {
        if (models.length == 0) {
            List<String> errorMessages = new ArrayList<>();
            errorMessages.add("没有配置任何模型");
            return new ModelValidationResult(false, errorMessages);
        }

        List<String> errorMessages = new ArrayList<>();
        Set<Integer> detectedModelIDs = new HashSet<>();
        Set<Integer> duplicateModelIDs = new HashSet<>();

        for (ModelIDPath model : models) {
            if (model == null) {
                errorMessages.add("null model ");
                continue;
            }
            validateFile(model.modelPath, "Model file", errorMessages);
            validateFile(model.snpePath, "SNPE file", errorMessages);
            // duplicateModelIDs keeps each repeated ID to one message: IDs 5, 5, 5 produce a
            // single duplicate report.
            if (detectedModelIDs.contains(model.modelID)) {
                if (!duplicateModelIDs.contains(model.modelID)) {
                    errorMessages.add("Duplicate modelID detected: " + model.modelID);
                    duplicateModelIDs.add(model.modelID);
                }
            } else {
                detectedModelIDs.add(model.modelID);
            }
        }
        return new ModelValidationResult(errorMessages.isEmpty(), errorMessages);
    }

    /**
     * Null or empty paths are skipped, so an absent SNPE path is not an error; a path naming a
     * directory counts as not found.
     */
    private static void validateFile(String filePath, String fileType, List<String> errorMessages) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            errorMessages.add(fileType + " not found: " + filePath);
        }
    }
}
