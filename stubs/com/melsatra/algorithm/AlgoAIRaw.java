/*
 * Stand-in for the vision library's AI raw (DNG) processing, which is not in this tree. It holds the
 * parameters its callers fill in; with no native library, processing reports failure with a
 * non-zero code (-1), which its callers log and return.
 */
package com.melsatra.algorithm;

import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;

public class AlgoAIRaw {

    public enum RAWMODELTYPE {
        RAW
    }

    public static class AIRawParam {
        public ModelIDPath[] modelIDPathList;
        public String lutPath;
        public RAWMODELTYPE modelType;
    }

    /**
     * Processes the DNG at inputPath into outputPath; answers 0 on success.
     */
    public int startAIRaw2(String inputPath, String outputPath, AIRawParam param) {
        return -1;
    }
}
