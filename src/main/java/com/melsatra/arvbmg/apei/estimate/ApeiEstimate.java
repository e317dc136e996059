/*
 * Java wrapper around native cost estimation. The static initialize hands a root path to native
 * code. estimate then forwards the per-phase cost inputs together with the stored algorithm root,
 * and returns the native per-phase result.
 */
package com.melsatra.arvbmg.apei.estimate;

public class ApeiEstimate {
    public String algoRoot;
    public String commonInfoRoot;

    public ApeiEstimate(String algoConfigRoot) {
        this.algoRoot = algoConfigRoot;
        this.commonInfoRoot = commonInfoRoot;
    }

    public static void initialize(final String root) {
        nativeInitialize(root);
    }

    public ApeiEstimateResult estimate(double backendCostFactor,
                                       double frameCost,
                                       double modelCost,
                                       int frameCount,
                                       int rank,
                                       boolean isRidingScene,
                                       double modelSize) {
        // The root given to the constructor is passed as the native config root on every call.
        return nativeEstimateCost(algoRoot, backendCostFactor, frameCost, modelCost, frameCount, rank, isRidingScene, modelSize);
    }

    /**
     * Cost-category name constants; interface fields are implicitly public, static and final.
     */
    public interface CostType {
        String BackendCostFactor = "backendCostFactor";
        String FrameCost = "frameAnalyse";
        String ModelCost = "loadModelCost";
        String RideSceneCost = "rideSceneCost";
    }

    private native static void nativeInitialize(final String root);
    private native static ApeiEstimateResult nativeEstimateCost(final String algoConfigRoot,
                                                                double backendCostFactor, double frameCost, double modelCost,
                                                                int frameCount, int rank,
                                                                boolean isRidingScene, double modelSize);
}
