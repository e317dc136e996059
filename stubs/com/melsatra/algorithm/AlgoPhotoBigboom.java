/*
 * Stand-in for the native "photo bigboom" algorithm of the vision library, which is not in this
 * tree. Only its result types are here: the per-photo camera orientations (quaternions) that the
 * auto-find animation reads. Nothing produces a result without the native library.
 */
package com.melsatra.algorithm;

public class AlgoPhotoBigboom {

    public static class PhotoInfo {
        private double[] quat;

        public double[] getQuat() {
            return quat;
        }
    }

    public static class PhotoBigboomResult {
        private PhotoInfo[] photoInfos;

        public PhotoInfo[] getPhotoInfos() {
            return photoInfos;
        }
    }
}
