/*
 * Configuration for a block denoise filter, created in native code from an image transform type,
 * an acceleration type and two mapping strings. The getters read these values back from native
 * code rather than from Java fields. Further calls forward a data buffer with an f-number and a
 * playing flag.
 */
package com.melsatra.graphicpath.render.FilterConfig;

import com.melsatra.insbase.arlog.Log;
import com.melsatra.insbase.nativeref.NativeBuffer;

public class BlockDenoiseFilterConfig extends IFilterConfig {
    /**
     * Returns the native handle that the constructor hands to IFilterConfig. The four arguments
     * are the only ones the getters below can read back.
     */
    private static native long createNativeWrap(int imageTransType, int algoAccelType, String singleMappingStr, String blockMappingStr);

    public BlockDenoiseFilterConfig(int _imageTransType, int _algoAccelType, String _singleMappingStr, String _blockMappingStr) {
        super(createNativeWrap(_imageTransType, _algoAccelType, _singleMappingStr, _blockMappingStr), "BlockDenoiseFilterConfig");
    }

    public int getImageTransType() {
        return nativeGetImageTransType();
    }

    public int getAlgoAccelType() {
        return nativeGetAlgoAccelType();
    }

    public String getSingleMappingStr() {
        return nativeGetSingleMappingStr();
    }

    public String getBlockMappingStr() {
        return nativeGetBlockMappingStr();
    }

    /**
     * Calls nativeSetThreeARawData, whose name differs from this method's. The buffer and the
     * fnumber are passed through as they are.
     */
    public void setThreeAData(NativeBuffer data,double fnumber) {
        nativeSetThreeARawData(data, fnumber);
    }
    //设置影像是否在播放状态
    public void setIsPlaying(boolean is_playing) {
        // Each change is logged under the tag arvbmg before it is forwarded, so toggles can be
        // traced in the log.
        Log.i("arvbmg", "set is playing: " + is_playing);
        nativeSetIsPlaying(is_playing);
    }
    //获取影像是否在播放状态
    public boolean getIsPlaying() {
        // The value comes from native code on every call; nothing is cached in Java.
        return nativeGetIsPlaying();
    }

    private native int nativeGetAlgoAccelType();

    private native String nativeGetBlockMappingStr();

    private native int nativeGetImageTransType();

    private native boolean nativeGetIsPlaying();

    private native String nativeGetSingleMappingStr();

    private native void nativeSetIsPlaying(boolean is_playing);

    private native void nativeSetThreeARawData(NativeBuffer data, double fnumber);

};
