/*
 * Parses 3A records for a video asset or a native buffer by handing the input to native code,
 * which returns an array of RawThreeAItem, each with a nested LumaState. The static block loads
 * the native libraries when the class is initialized, so they are in place before either parser
 * runs. Both public entry points return null for a null input without reaching native code.
 */
package com.melsatra.algorithm;

import com.melsatra.arvbmg.util.ARVBMGLibsLoader;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.insbase.nativeref.NativeBuffer;

import java.util.Arrays;

/**
 * 三A解析工具类
 *
 */

public class ThreeAParseUtil {

    static {
        // Runs once, on first use of the class, so the native methods can be linked before any
        // parse call.
        ARVBMGLibsLoader.load();
    }

    /**
     * 解析素材的3A数据
     *
     * @param path 素材，为null时返回null
     */
    public static RawThreeAItem[] parse3AData(VideoAsset path) {
        if (path == null) {
            return null;
        }
        return nativeParse3AData(path);
    }

    /**
     * 解析buffer的3A数据
     */
    public static RawThreeAItem[] parse3AData(NativeBuffer buffer){
        if (buffer == null){
            return null;
        }
        return nativeParse3ABufferData(buffer);
    }

    private static native RawThreeAItem[] nativeParse3ABufferData(NativeBuffer input);

    private static native RawThreeAItem[] nativeParse3AData(VideoAsset path);

    /**
     * Plain holder for one 3A record as returned by the native parsers; its fields are public so
     * they can be read and set directly.
     */
    public static class RawThreeAItem {
        public long timestamp;
        public float evTarget;
        public float expTime;
        public long dataStat;
        public LumaState lumaState;
        public long[] tempData;

        @Override
        public String toString() {
            // Arrays.toString prints the elements of tempData, and the explicit null check prints
            // "null" when the array is absent; a null lumaState also prints as "null" through
            // string concatenation.
            return "RawThreeAItem{" +
                    "timestamp=" + timestamp +
                    ", evTarget=" + evTarget +
                    ", expTime=" + expTime +
                    ", dataStat=" + dataStat +
                    ", lumaState=" + lumaState +
                    ", tempData=" + (tempData == null ? "null" : Arrays.toString(tempData)) +
                    '}';
        }
    }

    public static class LumaState {
        public long data;
        public int lumaWgGrid;
        public int lumaWgY;
        public int sumWgY;
        public int isoValue;

        @Override
        public String toString() {
            return "LumaState{" +
                    "data=" + data +
                    ", lumaWgGrid=" + lumaWgGrid +
                    ", lumaWgY=" + lumaWgY +
                    ", sumWgY=" + sumWgY +
                    ", isoValue=" + isoValue +
                    '}';
        }
    }
}
