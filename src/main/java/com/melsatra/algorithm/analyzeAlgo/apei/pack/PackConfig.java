/*
 * Configures a native pack analysis. The constructor creates the native object from the algorithm
 * type's int value and an optional callback, passes the handle to AnalyzeConfigBase, then keeps
 * the callback in mCb. Each setter forwards its assets, stabilizers or JSON to a native method at
 * once; setParamsPackJson also keeps the JSON in paramsPackJson and logs it.
 */
package com.melsatra.algorithm.analyzeAlgo.apei.pack;

import android.util.Log;

import com.melsatra.algorithm.analyzeAlgo.AnalyzeAlgoType;
import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeConfigBase;
import com.melsatra.arvbmg.render.gyro.BMGStabilizer;
import com.melsatra.graphicpath.render.source.Asset;

public class PackConfig extends AnalyzeConfigBase {

    public String paramsPackJson;
    /**
     * Null when the one-argument constructor is used, since that constructor passes null on.
     */
    PackConfigCallback mCb;
    private static final String TAG = "PackConfig";

    public PackConfig(AnalyzeAlgoType algoType) {
        this(algoType, null);
    }

    public PackConfig(AnalyzeAlgoType algoType, PackConfigCallback cb) {
        // nativeCreate runs as the super argument, so native code receives the callback before mCb
        // is assigned on the next line.
        super(nativeCreate(algoType.getValue(), cb), "PackConfig", algoType);
        mCb = cb;
    }

    private static native long nativeCreate(int algoType, PackConfigCallback cb);

    private native void nativeSetAssetAndStab(Asset asset, BMGStabilizer stabilizer);

    public void setAssetAndStab(Asset asset, BMGStabilizer stabilizer) {
        nativeSetAssetAndStab(asset, stabilizer);
    }

    /**
     * The Java copy is set and logged before the native call, so paramsPackJson holds the new
     * value even if the native call throws.
     */
    public void setParamsPackJson(String packJson) {
        paramsPackJson = packJson;
        // Logs the whole JSON string at info level on every call, however long it is.
        Log.i(TAG, "setParamsPackJson : " + packJson);
        setPayLoadJson(packJson);
    }

    private native void setPayLoadJson(String payLoadJson);

    private native void nativeSetMultiAsset(Asset[] assets);
    /**
     * The array is passed to native code as given; Java does no null or length check.
     */
    public void setMultiAsset(Asset[] assets){
        nativeSetMultiAsset(assets);
    }
    private native void nativeSetMultiStab(BMGStabilizer[] stabs);
    /**
     * As with setMultiAsset, the array reaches native code unchecked.
     */
    public void setMultiStab(BMGStabilizer[] stabs){
        nativeSetMultiStab(stabs);
    }
}
