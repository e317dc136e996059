/*
 * Wraps a native stream packager. Construction creates the native object. setConfig and
 * setNotifier pass settings down to it, and generateSteam runs the job from an input path to an
 * output path. Native code reports back through the two private callbacks, which forward to the
 * stored Notifier.
 */
package com.melsatra.arvbmg.dashmuxer;

import com.melsatra.insbase.nativeref.NativeObjectRef;

public class VideoStreamEncapsulator extends NativeObjectRef {

    private Notifier mNotifier;

    public VideoStreamEncapsulator() {
        super(createNativeWrap(), "VideoStreamEncapsulator");
    }

    private static native long createNativeWrap();

    public void setConfig(Config config) {
        // The format is passed as its int code, so DASH gives 2. Both config and its format must
        // be non-null, or this throws before reaching native code.
        nativeSetConfig(config.format.getValue(), config.sliceDuration, config.startTime, config.endTime);
    }

    private native void nativeSetConfig(int format, int sliceDuration, int startTime, int endTime);

    public void setNotifier(Notifier notifier) {
        // The field is set before the native registration call, so the listener is already in
        // place when the native side is told to use it.
        mNotifier = notifier;
        nativeSetNotifier();
    }

    private native void nativeSetNotifier();

    public native void generateSteam(String inPath, String outPath);

    public native void interrupt();

    // for JNI
    private void onResultCall(int result, String errMsg) {
        // With no notifier set, the native result is silently dropped.
        if (mNotifier == null) {
            return;
        }
        mNotifier.onResult(result, errMsg);
    }

    private void onProgressCall(double progress) {
        // Progress reports are likewise discarded while no notifier is set.
        if (mNotifier == null) {
            return;
        }
        mNotifier.onProgress(progress);
    }

    public interface Notifier {
        /**
         * 转码进度
         * @param progress 当前进度
         */
        void onProgress(double progress);

        /**
         * 转码结果
         * @param result 结果码
         * @param errMsg 错误信息
         */
        void onResult(int result, String errMsg);
    }

    public enum StreamFormat {
        /**
         * HLS is 1 and DASH is 2, each its own bit; ALL is 0.
         */
        HLS(1), DASH(1 << 1), ALL(0);

        private int value;

        StreamFormat(int type) {
            this.value = type;
        }

        public int getValue() {
            return value;
        }
    }

    public static class Config {
        public StreamFormat format = StreamFormat.ALL;
        /**
         * Defaults are all formats, a slice duration of 5, and start and end times of 0.
         */
        public int sliceDuration = 5;
        public int startTime = 0;
        public int endTime = 0;
    }

}
