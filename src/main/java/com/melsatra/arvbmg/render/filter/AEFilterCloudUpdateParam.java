/*
 * Holds cloud-sent exposure data for the AE filter: a track-order int, a static native buffer, and
 * dynamic entries keyed by a double, each with its own native buffer and face boxes. The dynamic
 * map uses a tolerant comparator, so keys closer than 1e-6 count as one entry. Equality compares
 * the int, then the static buffer's bytes, then each dynamic buffer's bytes key by key; face lists
 * take no part in it.
 */
package com.melsatra.arvbmg.render.filter;

import com.melsatra.insbase.nativeref.NativeBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class AEFilterCloudUpdateParam {
    public int mPanoRecordMultiTrackOrder;
    public NativeBuffer mBeISPStaticData;
    /**
     * Because this TreeMap uses the tolerant comparator, put(1.0000001, p) replaces the entry at
     * 1.0, and containsKey and get match within the same tolerance; entries iterate in ascending
     * key order.
     */
    public Map<Double, AEFilterCloudDynamicParam> mDynamicParamMap = new TreeMap<>(new ApproximateDoubleComparator());

    public static class AEFilterCloudDynamicParam {
        public NativeBuffer mBeISPDynamicData;
        public ArrayList<FaceInfo> mFaceInfoList;

        public static class FaceInfo {
            public double centerPointX;
            public double centerPointY;
            public int width;
            public int height = 4;
            public float confidence = 5f;
        }
    }

    /**
     * Orders doubles but treats any gap under EPSILON as equal: compare(2.0, 2.0000005) gives 0,
     * while compare(2.0, 2.00001) gives -1.
     */
    public static class ApproximateDoubleComparator implements Comparator<Double> {
        private static final double EPSILON = 1e-6;

        @Override
        public int compare(Double o1, Double o2) {
            double difference = o1 - o2;
            if (Math.abs(difference) < EPSILON) {
                return 0;
            }
            return difference > 0 ? 1 : -1;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AEFilterCloudUpdateParam that = (AEFilterCloudUpdateParam) o;
        if (mPanoRecordMultiTrackOrder != that.mPanoRecordMultiTrackOrder) {
            return false;
        }

        // When both static buffers are present, their sizes are compared first; then each buffer's
        // whole contents are copied into a heap array and compared byte by byte.
        if (mBeISPStaticData != null && that.mBeISPStaticData != null) {
            if (mBeISPStaticData.size() != that.mBeISPStaticData.size()) {
                return false;
            }

            byte[] thisData = new byte[(int) mBeISPStaticData.size()];
            mBeISPStaticData.get(0, (int) mBeISPStaticData.size(), thisData, 0);
            byte[] thatData = new byte[(int) that.mBeISPStaticData.size()];
            that.mBeISPStaticData.get(0, (int) that.mBeISPStaticData.size(), thatData, 0);

            if (!Arrays.equals(thisData, thatData)) {
                return false;
            }
        } else if (!(mBeISPStaticData == that.mBeISPStaticData)) {
            return false;
        }

        // With the sizes equal, finding every key of this map in the other proves the key sets
        // match, so one pass over this map is enough.
        if (mDynamicParamMap.size() != that.mDynamicParamMap.size()) {
            return false;
        }

        // 比较每个Map中的键值对
        for (Map.Entry<Double, AEFilterCloudDynamicParam> entry : mDynamicParamMap.entrySet()) {
            Double key = entry.getKey();
            AEFilterCloudDynamicParam thisParam = entry.getValue();
            if (!that.mDynamicParamMap.containsKey(key)) {
                return false;
            }

            AEFilterCloudDynamicParam thatParam = that.mDynamicParamMap.get(key);
            byte[] thisData = new byte[(int) thisParam.mBeISPDynamicData.size()];
            thisParam.mBeISPDynamicData.get(0, (int) thisParam.mBeISPDynamicData.size(), thisData, 0);

            byte[] thatData = new byte[(int) thatParam.mBeISPDynamicData.size()];
            thatParam.mBeISPDynamicData.get(0, (int) thatParam.mBeISPDynamicData.size(), thatData, 0);

            if (!Arrays.equals(thisData, thatData)) {
                return false;
            }
        }

        return true;
    }
}
