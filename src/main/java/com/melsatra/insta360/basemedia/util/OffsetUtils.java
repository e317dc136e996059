/*
 * Packs the offset strings stored on a Work into an OffsetData bundle of versions 1, 2, 3 and 6,
 * converts that bundle against an asset through OffsetUtil, and picks the single version a player
 * should use. convertOffset sets the offsets on a clone of the AssetInfo, not on the caller's
 * asset, and returns the input bundle unchanged if cloning fails. Versions 2, 3 and 6 take part
 * only when they are non-empty and not the default value. getOffsetForPlay prefers version 3, then
 * 2, then 1.
 */
package com.melsatra.insta360.basemedia.util;

import android.text.TextUtils;

import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.graphicpath.render.util.OffsetUtil;
import com.melsatra.insta360.basemedia.model.offset.OffsetData;
import com.melsatra.insta360.basemedia.model.work.Work;

import java.util.ArrayList;
import java.util.Collections;

public class OffsetUtils {

    /**
     * Copies the Work's four offset strings as they stand; nothing is checked here, so empty or
     * default values reach the checks in the other methods.
     */
    public static OffsetData getOffsetData(Work work) {
        //noinspection deprecation
        return new OffsetData(work.getMediaOffset(),
                work.getOffsetV2(), work.getOffsetV3(), work.getOffsetV6());
    }

    public static OffsetData convertOffset(AssetInfo originalAssetInfo, OffsetData offsetData, OffsetUtil.OffsetConvertOptions convertOptions) {
        // Passes checkCropSize as true, keeping the asset's crop destination size.
        return convertOffset(originalAssetInfo, offsetData, true, convertOptions);
    }

    public static OffsetData convertOffset(AssetInfo originalAssetInfo, OffsetData offsetData, boolean checkCropSize, OffsetUtil.OffsetConvertOptions convertOptions) {
        try {
            // Cloning means the field writes below change a copy rather than the asset passed in.
            // If clone throws, the catch leads to returning the input offsetData unconverted.
            AssetInfo currentAssetInfo = (AssetInfo) originalAssetInfo.clone();
            // 将要换算的offset赋到currentAssetInfo当中，同时更新originalOffset
            currentAssetInfo.offset = offsetData.getOffsetV1();
            currentAssetInfo.originalOffset = offsetData.getOffsetV1();
            currentAssetInfo.offsetV2 = offsetData.getOffsetV2();
            currentAssetInfo.originOffsetV2 = offsetData.getOffsetV2();
            currentAssetInfo.offsetV3 = offsetData.getOffsetV3();
            currentAssetInfo.originOffsetV3 = offsetData.getOffsetV3();
            currentAssetInfo.offsetV6 = offsetData.getOffsetV6();
            currentAssetInfo.originOffsetV6 = offsetData.getOffsetV6();
            // 如果不需要校准crop尺寸，则将dst调整为src大小
            if (!checkCropSize) {
                currentAssetInfo.cropWindowDstWidth = currentAssetInfo.cropWindowSrcWidth;
                currentAssetInfo.cropWindowDstHeight = currentAssetInfo.cropWindowSrcHeight;
            }

            // Starts empty, so a version skipped below stays unset in the result instead of being
            // copied from the input.
            OffsetData offsets = new OffsetData();
            if (!TextUtils.isEmpty(offsetData.getOffsetV1())) {
                // A one-element list names the version to resolve, so the same prepared asset
                // yields one result per version. Version 1 only has to be non-empty; no default
                // check applies to it.
                offsets.setOffsetV1(OffsetUtil.resolvePreferredRenderOffset(currentAssetInfo, new ArrayList<>(Collections.singletonList(1)), convertOptions));
            }

            if (!TextUtils.isEmpty(offsetData.getOffsetV2()) && isOffsetV2Valid(offsetData.getOffsetV2())) {
                offsets.setOffsetV2(OffsetUtil.resolvePreferredRenderOffset(currentAssetInfo, new ArrayList<>(Collections.singletonList(2)), convertOptions));
            }

            if (!TextUtils.isEmpty(offsetData.getOffsetV3()) && isOffsetV3Valid(offsetData.getOffsetV3())) {
                offsets.setOffsetV3(OffsetUtil.resolvePreferredRenderOffset(currentAssetInfo, new ArrayList<>(Collections.singletonList(3)), convertOptions));
            }

            if (!TextUtils.isEmpty(offsetData.getOffsetV6()) && isOffsetV6Valid(offsetData.getOffsetV6())) {
                offsets.setOffsetV6(OffsetUtil.resolvePreferredRenderOffset(currentAssetInfo, new ArrayList<>(Collections.singletonList(6)), convertOptions));
            }
            return offsets;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Reached only after a CloneNotSupportedException; no conversion has taken place.
        return offsetData;
    }

    public static String getOffsetForPlay(OffsetData offset) {
        // Integer.MAX_VALUE lets every version qualify, so the best valid one is returned.
        return getOffsetForPlay(offset, Integer.MAX_VALUE);
    }

    /**
     * @param maxOffsetVersion 最大可使用的offsetv版本, 比如1/2/3，大于等于该版本号时使用该版本，否则用原始offset
     */
    public static String getOffsetForPlay(OffsetData offset, int maxOffsetVersion) {
        if (offset == null) {
            return null;
        }
        // With maxOffsetVersion 2, this test fails and a valid V2 is returned even when V3 is
        // valid. With 1, both tests fail and V1 is returned. V6 is never chosen here.
        if (maxOffsetVersion >= 3 &&
                !TextUtils.isEmpty(offset.getOffsetV3()) && isOffsetV3Valid(offset.getOffsetV3())) {
            return offset.getOffsetV3();
        }
        if (maxOffsetVersion >= 2 &&
                !TextUtils.isEmpty(offset.getOffsetV2()) && isOffsetV2Valid(offset.getOffsetV2())) {
            return offset.getOffsetV2();
        }
        // V1 is returned without any check, so the result may be empty.
        return offset.getOffsetV1();
    }

    public static boolean isOffsetV2Valid(String offsetV2) {
        // The same rule as for V3: a default value counts as absent.
        return !OffsetUtil.isDefault(offsetV2);
    }

    public static boolean isOffsetV3Valid(String offsetV3) {
        return !OffsetUtil.isDefault(offsetV3);
    }

    /**
     * Compares the text exactly against one fixed string, and any other value counts as valid. A
     * null also counts as valid, because equals called on the literal returns false for null.
     */
    public static boolean isOffsetV6Valid(String offsetV6) {
        // 与这段特定的 offset 相同时视为无效
        return !"2_1.948170_4600.000_4600.000_4000.000_3000.000_-0.000_-0.000_90.000_0.000000_0.000000_0.000000_0.75001830_-3.08202195_16.80539894_-38.59461594_18.39889336_-0.00028671_0.00741260_0.00271768_-0.00588969_0.00186370_-0.01349372_0.00092190_-0.02306485_16000_6000_71_1.948170_4601.000_4601.000_12000.000_3000.000_-0.000_-0.000_90.000_0.000717_0.000201_-0.029659_0.75208211_-3.14761353_16.94954681_-37.48122406_14.87912273_0.00393295_0.00264680_0.00482540_0.00272317_-0.01239693_-0.00611666_-0.02280068_-0.01494018_16000_6000_71_394240".equals(offsetV6);
    }
}
