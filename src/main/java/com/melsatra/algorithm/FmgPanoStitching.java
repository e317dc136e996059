package com.melsatra.algorithm;

/**
 * Panorama stitching of the algorithm engine; its callers only use the progress callback type.
 */
public class FmgPanoStitching {

    public static class Info {

        /**
         * Told the progress of a running analysis, as a rate from 0 to 1.
         */
        public interface ProcessCallBack {
            /**
             * The rate runs from 0 to 1, not 0 to 100, so 0.5 is halfway.
             */
            void ProcessBarRate(double rate);
        }
    }
}
