/*
 * Describes one model ID and up to three backend variants, MNN, Core ML and SNPE, each a
 * SingleModel holding a file name, a compatible name and a memory figure. AlgorithmModelMatcher
 * reads the MNN and SNPE names to build file paths.
 */
package com.melsatra.arvbmg.scenemodelutil;

public class ModelInfo {
    public int modelID;
    public SingleModel mnnModel;
    public SingleModel coremlModel;
    public SingleModel snpeModel;

    /**
     * Any variant may be null here, but getModelIDPathList dereferences mnnModel without a check.
     */
    public ModelInfo(int modelID, SingleModel mnnModel, SingleModel coremlModel, SingleModel snpeModel) {
        this.modelID = modelID;
        this.mnnModel = mnnModel;
        this.coremlModel = coremlModel;
        this.snpeModel = snpeModel;
    }

    /**
     * Builds a multi-line block: a header, the modelID line, one line per variant with null
     * written for absent ones, then a dashed footer.
     */
    @Override
    public String toString() {
        String info = "ModelInfo : ------\n" +
                "- modelID : " + modelID + "\n";
        if(mnnModel != null){
            info += "- mnnModel : " + mnnModel + "\n";
        }else{
            info += "- mnnModel : null\n";
        }

        if(coremlModel != null){
            info += "- coremlModel : " + coremlModel + "\n";
        }else{
            info += "- coremlModel : null\n";
        }

        if(snpeModel != null){
            info += "- snpeModel : " + snpeModel + "\n";
        }else{
            info += "- snpeModel : null\n";
        }

        info += "------------------";
        return info;
    }

    public static class SingleModel {
        public String compatibleName;
        public String name;
        public int memory;

        /**
         * Arguments run memory, name, compatibleName, which differs from the field order, so
         * positional calls must follow this order.
         */
        public SingleModel(int memory, String name, String compatibleName) {
            this.memory = memory;
            this.name = name;
            this.compatibleName = compatibleName;
        }

        @Override
        public String toString() {
            return "SingleModel{" +
                    " name : " + name +
                    " , compatibleName : " + compatibleName +
                    " , memory : " + memory +
                    " }";
        }
    }
}
