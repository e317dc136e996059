/*
 * Wraps a native segmentation object. The constructor passes the Info configuration to native code
 * and keeps the returned handle. Init, FeedFrame for each sample, and Finish then forward to
 * native methods on that handle and report success as a boolean. No Java-side state or call order
 * is enforced, so whatever a call made out of order returns is decided natively.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class FlashingGraffitiPersonSegmentor extends NativeObjectRef {

    public static class Info {
        public double scale = 1.0;

        public ModelIDPath[] modelIDPathList;

        /**
         * 中间层高速缓存路径
         */
        public String cache_dir;
        public ModelState[] modelStates;

        @Deprecated
        public String key_encoder_path;
        @Deprecated
        public String value_encoder_path;
        @Deprecated
        public String segment_path;
    }

    public FlashingGraffitiPersonSegmentor(Info info) {
        super(nativeCreateFlashingGraffitiPersonSegmentor(info), "FlashingGraffitiPersonSegmentor");
    }

    private static native long nativeCreateFlashingGraffitiPersonSegmentor(Info info);

    public boolean Init(){
        return nativeInit();
    }

    public boolean FeedFrame(FrameExporterSample sample){
        return nativeFeedFrame( sample );
    }

    public boolean Finish(){
        return nativeFinish();
    }

    private native boolean nativeInit();
    private native boolean nativeFeedFrame(FrameExporterSample sample);
    private native boolean nativeFinish();
}
