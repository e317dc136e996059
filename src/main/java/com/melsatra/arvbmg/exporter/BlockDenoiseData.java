/*
 * Holds the inputs for block denoising during export: a chroma denoise parameter, samples pairing
 * source time in milliseconds with ISO, ISO-keyed parameter mappings, and firmware frame
 * timestamps. All are public fields filled by the caller. The nested mapping and pair classes are
 * plain value holders with readable toString output.
 */
package com.melsatra.arvbmg.exporter;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;

import java.util.Arrays;

public class BlockDenoiseData {
    public ClipRenderInfo.ChromaDenoiseParam chromaDenoiseParam;
    public BlockDenoiseData.SrcTimeMsISOPair[] srcTimeMsISOPairs;
    public BlockDenoiseParamMapping[] blockDenoiseParamMappings;
    public double[] firmwareFramePts;

    public static class BlockDenoiseParamMapping {
        public double iso;
        public int refCount;
        public int thresholdLum;

        /**
         * Leaves iso, refCount and thresholdLum at zero until they are assigned directly.
         */
        public BlockDenoiseParamMapping() {
        }

        public BlockDenoiseParamMapping(double iso, int refCount, int thresholdLum) {
            this.iso = iso;
            this.refCount = refCount;
            this.thresholdLum = thresholdLum;
        }

        public String toString() {
            return "BlockDenoiseParamMapping{iso=" + this.iso + ", refCount=" + this.refCount + ", thresholdLum=" + this.thresholdLum + '}';
        }
    }

    public static class SrcTimeMsISOPair {
        public double srcTimeMs;
        public double iso;

        public SrcTimeMsISOPair() {
        }

        public SrcTimeMsISOPair(double srcTimeMs, double iso) {
            this.srcTimeMs = srcTimeMs;
            this.iso = iso;
        }

        public String toString() {
            return "SrcTimeMsISOPair{srcTimeMs=" + this.srcTimeMs + ", iso=" + this.iso + '}';
        }
    }

    @Override
    public String toString() {
        // chromaDenoiseParam is not printed. A null array prints as "null", either through the
        // explicit checks or through Arrays.toString itself.
        return "BlockDenoiseData{" +
                "srcTimeMsISOPairs=" + (srcTimeMsISOPairs == null ? "null" : Arrays.toString(srcTimeMsISOPairs)) +
                ", blockDenoiseParamMappings=" + Arrays.toString(blockDenoiseParamMappings) +
                ", firmwareFramePts=" + (firmwareFramePts == null ? "null" : Arrays.toString(firmwareFramePts)) +
                '}';
    }
}
