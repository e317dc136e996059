/*
 * Wraps a native V2 sky segmentor configured from Info. Frames are fed one at a time between Init
 * and Finish, and each step returns the native success flag.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class SkySegmentationV2Segmentor extends NativeObjectRef {

    /*
        config需要包含：
            1、模型路径 model_path；
            2、是否是全景图 is_panorama、缓存目录 cache_dir。
     */
    public static class Info {
        public String model_path;                   // 模型路径
        public String cache_dir;                    // 输出缓存文件是结果输出地址

        public boolean is_panorama = false;         // 默认是非全景，按照普通视频处理
    }



    /**
     * The native object is built from info when constructed. Init must then be called before
     * feeding frames.
     */
    public SkySegmentationV2Segmentor(Info info) {
        super(nativeCreateSkySegmentationV2Segmentor(info), "SkySegmentationV2Segmentor");
    }

    public boolean Init() { return nativeInit(); }
    public boolean FeedFrame(FrameExporterSample payload) { return nativeFeedFrame(payload); }
    /**
     * Call after the last FeedFrame so the native side can complete its output in cache_dir.
     */
    public boolean Finish() { return nativeFinish(); }

    private static native long nativeCreateSkySegmentationV2Segmentor(Info info);
    private native boolean nativeInit();
    private native boolean nativeFeedFrame(FrameExporterSample payload);
    private native boolean nativeFinish();
}
