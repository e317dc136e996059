/*
 * Two holder classes of int constants, one selecting a compute device and one selecting a
 * precision level.
 */
package com.melsatra.arvbmg.common;

public class MNNConfig {
    public static class MNNComputeDevice {
        public static final int MNN_CPU = 0;
        /**
         * Automatic selection uses -1, so it sits below CPU at 0.
         */
        public static final int MNN_AUTO = -1;
        public static final int MNN_OPENCL = 1;
        public static final int MNN_OPENGL = 2;
        public static final int MNN_VULKAN = 3;
        public static final int MNN_METAL = 4;
        public static final int MNN_NPU = 5;
    }

    public static class MNNPrecision {
        public static final int kMNNNormal = 0;
        public static final int kMNNLow = 1;
        public static final int kMNNHigh = 2;
    }
}
