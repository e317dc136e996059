/*
 * Set of stabilisation settings in boxed or array fields, where null acts as "unset" when merging
 * and comparing. toConfigParam copies all seventeen fields into the runtime's DynamicConfigParam.
 * overrideWith merges another set by taking each of its non-null fields. conflictsWith reports
 * whether another set specifies a value that differs from this one. Arrays move between objects by
 * reference in both copying methods, so a later change to a shared array shows in every holder.
 */
package stabilizer.params;

import com.melsatra.arvbmg.render.NewStabilization.BMGRuntimeStabilization;

import java.util.Arrays;
import java.util.Objects;

public final class StabilizationParams {
    public Double relativeHorizonThreshold;
    public Double boundaryRedundancyRate;
    
    public Double camVerticalFovRad;
    
    /**
     * Compared with Arrays.equals in conflictsWith, so different array objects with equal contents
     * do not conflict.
     */
    public double[] clipSrcTimeMs;
    
    public Double distance;
    
    public Boolean enableNightMode;
    
    public Boolean enableGravityCalib;
    
    public Double heightWidthRatio;
    
    public Integer offlineType;
    
    public Integer onlineType;
    
    /**
     * The only String setting; conflictsWith compares it by text with Objects.equals, not by
     * identity.
     */
    public String offset;
    
    /**
     * Compared by content and length: {1,2} matches another {1,2} array but conflicts with
     * {1,2,3}.
     */
    public int[] segmentIndex;
    
    public double[] segmentSrcTimeMs;
    
    public Double sphereRadius;
    
    public Integer projectType;
    
    public Integer stabType;
    
    public Double autoFovRange;

    /**
     * Copies every field straight across, nulls included, so the receiver sees unset settings as
     * null; arrays are passed by reference, not cloned.
     */
    public final BMGRuntimeStabilization.DynamicConfigParam toConfigParam() {
        BMGRuntimeStabilization.DynamicConfigParam dynamicConfigParam = new BMGRuntimeStabilization.DynamicConfigParam();
        dynamicConfigParam.sphereRadius = this.sphereRadius;
        dynamicConfigParam.distance = this.distance;
        dynamicConfigParam.camVerticalFovRad = this.camVerticalFovRad;
        dynamicConfigParam.heightWidthRatio = this.heightWidthRatio;
        dynamicConfigParam.autoFovRange = this.autoFovRange;
        dynamicConfigParam.relativeHorizonThreshold = this.relativeHorizonThreshold;
        dynamicConfigParam.offset = this.offset;
        dynamicConfigParam.stabType = this.stabType;
        dynamicConfigParam.offlineType = this.offlineType;
        dynamicConfigParam.onlineType = this.onlineType;
        dynamicConfigParam.enableNightMode = this.enableNightMode;
        dynamicConfigParam.enableGravityCalib = this.enableGravityCalib;
        dynamicConfigParam.segmentIndex = this.segmentIndex;
        dynamicConfigParam.segmentSrcTimeMs = this.segmentSrcTimeMs;
        dynamicConfigParam.clipSrcTimeMs = this.clipSrcTimeMs;
        dynamicConfigParam.projectType = this.projectType;
        dynamicConfigParam.boundaryRedundancyRate = this.boundaryRedundancyRate;
        return dynamicConfigParam;
    }

    /**
     * Field-by-field merge: a non-null value in the argument replaces this one, and a null leaves
     * this one unchanged, so the argument can never clear a field. Example: this.distance 2.0 with
     * argument distance null stays 2.0; argument distance 3.0 sets 3.0. A null argument throws
     * NullPointerException on the first field read.
     */
    public final void overrideWith(final StabilizationParams stabilizationParams) {
        Double d = stabilizationParams.sphereRadius;
        if (d != null) {
            this.sphereRadius = d;
        }
        Double d2 = stabilizationParams.distance;
        if (d2 != null) {
            this.distance = d2;
        }
        Double d3 = stabilizationParams.camVerticalFovRad;
        if (d3 != null) {
            this.camVerticalFovRad = d3;
        }
        Double d4 = stabilizationParams.heightWidthRatio;
        if (d4 != null) {
            this.heightWidthRatio = d4;
        }
        Double d5 = stabilizationParams.autoFovRange;
        if (d5 != null) {
            this.autoFovRange = d5;
        }
        Double d6 = stabilizationParams.relativeHorizonThreshold;
        if (d6 != null) {
            this.relativeHorizonThreshold = d6;
        }


        String str = stabilizationParams.offset;
        if (str != null) {
            this.offset = str;
        }


        Integer num = stabilizationParams.stabType;
        if (num != null) {
            this.stabType = num;
        }


        Integer num2 = stabilizationParams.offlineType;
        if (num2 != null) {
            this.offlineType = num2;
        }


        Integer num3 = stabilizationParams.onlineType;
        if (num3 != null) {
            this.onlineType = num3;
        }


        Boolean bool = stabilizationParams.enableNightMode;
        if (bool != null) {
            this.enableNightMode = bool;
        }


        Boolean bool2 = stabilizationParams.enableGravityCalib;
        if (bool2 != null) {
            this.enableGravityCalib = bool2;
        }


        // The array is adopted by reference, so both objects then share it.
        int[] iArr = stabilizationParams.segmentIndex;
        if (iArr != null) {
            this.segmentIndex = iArr;
        }


        double[] dArr = stabilizationParams.segmentSrcTimeMs;
        if (dArr != null) {
            this.segmentSrcTimeMs = dArr;
        }


        double[] dArr2 = stabilizationParams.clipSrcTimeMs;
        if (dArr2 != null) {
            this.clipSrcTimeMs = dArr2;
        }


        Integer num4 = stabilizationParams.projectType;
        if (num4 != null) {
            this.projectType = num4;
        }


        Double d7 = stabilizationParams.boundaryRedundancyRate;
        if (d7 != null) {
            this.boundaryRedundancyRate = d7;
        }
    }

    /**
     * Walks the fields in order and stops comparing once one differs. A field counts only when the
     * argument sets it, so the check is one-sided: this.stabType null against other.stabType 1
     * gives true, while this.stabType 1 against other null gives false unless another field
     * differs. Boxed values use Objects.equals, so Double 0.0 and -0.0 conflict while NaN matches
     * NaN.
     */
    public final boolean conflictsWith(StabilizationParams otherParams) {
        boolean isConflict = false;

        Double sphereRadius = otherParams.sphereRadius;
        if (sphereRadius != null && !Objects.equals(this.sphereRadius, sphereRadius)) {
            isConflict = true;
        }

        Double distance = otherParams.distance;
        if (!isConflict && distance != null && !Objects.equals(this.distance, distance)) {
            isConflict = true;
        }

        Double camVerticalFovRad = otherParams.camVerticalFovRad;
        if (!isConflict && camVerticalFovRad != null && !Objects.equals(this.camVerticalFovRad, camVerticalFovRad)) {
            isConflict = true;
        }

        Double heightWidthRatio = otherParams.heightWidthRatio;
        if (!isConflict && heightWidthRatio != null && !Objects.equals(this.heightWidthRatio, heightWidthRatio)) {
            isConflict = true;
        }
        String offset = otherParams.offset;
        if (!isConflict && offset != null && !Objects.equals(this.offset, offset)) {
            isConflict = true;
        }

        Integer stabType = otherParams.stabType;
        if (!isConflict && stabType != null && !Objects.equals(this.stabType, stabType)) {
            isConflict = true;
        }

        Integer offlineType = otherParams.offlineType;
        if (!isConflict && offlineType != null && !Objects.equals(this.offlineType, offlineType)) {
            isConflict = true;
        }

        Integer onlineType = otherParams.onlineType;
        if (!isConflict && onlineType != null && !Objects.equals(this.onlineType, onlineType)) {
            isConflict = true;
        }

        Boolean enableNightMode = otherParams.enableNightMode;
        if (!isConflict && enableNightMode != null && !Objects.equals(this.enableNightMode, enableNightMode)) {
            isConflict = true;
        }

        int[] segmentIndex = otherParams.segmentIndex;
        if (!isConflict && segmentIndex != null && !Arrays.equals(this.segmentIndex, segmentIndex)) {
            isConflict = true;
        }

        double[] segmentSrcTimeMs = otherParams.segmentSrcTimeMs;
        // Arrays.equals on double arrays compares bit patterns, so the same 0.0, -0.0 and NaN
        // rules as the boxed fields apply per element.
        if (!isConflict && segmentSrcTimeMs != null && !Arrays.equals(this.segmentSrcTimeMs, segmentSrcTimeMs)) {
            isConflict = true;
        }

        double[] clipSrcTimeMs = otherParams.clipSrcTimeMs;
        if (!isConflict && clipSrcTimeMs != null && !Arrays.equals(this.clipSrcTimeMs, clipSrcTimeMs)) {
            isConflict = true;
        }

        Double autoFovRange = otherParams.autoFovRange;
        if (!isConflict && autoFovRange != null && !Objects.equals(this.autoFovRange, autoFovRange)) {
            isConflict = true;
        }

        Double relativeHorizonThreshold = otherParams.relativeHorizonThreshold;
        if (!isConflict && relativeHorizonThreshold != null && !Objects.equals(this.relativeHorizonThreshold, relativeHorizonThreshold)) {
            isConflict = true;
        }

        Boolean enableGravityCalib = otherParams.enableGravityCalib;
        if (!isConflict && enableGravityCalib != null && !Objects.equals(this.enableGravityCalib, enableGravityCalib)) {
            isConflict = true;
        }

        Integer projectType = otherParams.projectType;
        if (!isConflict && projectType != null && !Objects.equals(this.projectType, projectType)) {
            isConflict = true;
        }

        Double boundaryRedundancyRate = otherParams.boundaryRedundancyRate;
        if (!isConflict && boundaryRedundancyRate != null && !Objects.equals(this.boundaryRedundancyRate, boundaryRedundancyRate)) {
            isConflict = true;
        }
        return isConflict;
    }
}
