/*
 * Owns a native precomputation object built from UnderWaterPrecomputionInfo2 settings and runs
 * style work on it. It writes style images for an input image into a cache directory, fetches a
 * RecentStyleResult by index and resets stored results. Instances come from the info constructor,
 * from wrapping an existing handle, or from clone, which gets a new handle from nativeClone. The
 * info constructor and clone give each instance a random UUID printed to stdout, and
 * UnderWaterColorFilterConfig prints the same UUID.
 */
package com.melsatra.arvbmg.underwater;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;

import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

public class UnderWaterPrecompution2 extends BMGNativeObjectRef {
    /**
     * Random UUID string set by the info constructor and by clone; the long constructor leaves it
     * null.
     */
    public String instanceUUID;    public static class UnderWaterPrecomputionInfo2 {
        public int topk;
        /**
         * Defaults to 30 when the caller leaves it unset, while the other numeric fields default
         * to zero and the references to null.
         */
        public float fps = 30;
        public float totalStrength;
        public float luminanceStrength;
        public float lutUpdateRatio;
        public ModelIDPath[] modelIDPathList;
        public String vecDataBasePath;
    }

    public UnderWaterPrecompution2(UnderWaterPrecomputionInfo2 underWaterPrecomputionInfo) {
        // Java requires the this(...) call to come first, so native creation and wrapping finish
        // before the UUID is assigned and logged.
        this(nativeCreateObj(underWaterPrecomputionInfo));
        // 生成UUID并输出
        this.instanceUUID = UUID.randomUUID().toString();
        logUUID();
    }

    public UnderWaterPrecompution2(long nativeRef) {
        super(nativeRef, "UnderWaterPrecompution2");
    }

    private static native long nativeCreateObj(UnderWaterPrecomputionInfo2 underWaterPrecomputionInfo);

    private void logUUID() {
        System.out.println("UnderWaterPrecompution2 实例已创建，UUID: " + this.instanceUUID);
    }

    /**
     * Returns a map from integer keys to strings, built natively from the input image and cache
     * directory, or null.
     */
    @Nullable
    public Map<Integer, String> getAndWriteTokStyleImage2(String inputImagePath, String selectedCacheDirectory) {
        return nativeGetAndWriteTokStyleImage2(inputImagePath, selectedCacheDirectory);
    }

    @Nullable
    public RecentStyleResult getStyleResult(int index, @Nullable String debugSavePath) {
        return nativeGetStyleResult(index, debugSavePath);
    }    private native long nativeClone();
    @Override
    public UnderWaterPrecompution2 clone() {
        long newNativeRef = nativeClone();
        // A zero handle yields null rather than a wrapper around it.
        if (newNativeRef == 0) {
            return null;
        }
        UnderWaterPrecompution2 newObj = new UnderWaterPrecompution2(newNativeRef);
        // 为新实例生成新的UUID
        newObj.instanceUUID = UUID.randomUUID().toString();
        // The message is printed inline because logUUID reads this.instanceUUID, which would print
        // the source's id rather than the copy's.
        System.out.println("UnderWaterPrecompution2 实例已创建，UUID: " + newObj.instanceUUID);
        return newObj;
    }

    public void resetStyleResult() {
        nativeResetStyleResult();
    }

    private native RecentStyleResult nativeGetStyleResult(int index, @Nullable String debugSavePath);

    private native Map<Integer, String> nativeGetAndWriteTokStyleImage2(String inputImagePath, String selectedCacheDirectory);

    private native void nativeResetStyleResult();
}
