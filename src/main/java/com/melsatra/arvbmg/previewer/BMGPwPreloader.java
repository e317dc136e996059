/*
 * Wraps a native media preloader that caches a time range of a URL's streams ahead of playback.
 * The setting's fields are passed to the native factory, and the NativeObjectRef base holds the
 * returned handle. The constructor then registers this instance with native code for callbacks.
 * PreloadAsync hands each entry's fields to native code, which reports each outcome back through
 * onPreloadCallback to the listener set by setPreloadCallback.
 */
package com.melsatra.arvbmg.previewer;

import com.melsatra.graphicpath.insmedia.InsMediaLibsLoader;
import com.melsatra.insbase.arlog.Log;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class BMGPwPreloader extends NativeObjectRef {

    static {
        // Loads the native libraries when the class initializes, before any native method below
        // can be bound or called.
        InsMediaLibsLoader.load();
    }

    private static final String TAG = "BMGPwPreloader";

    private BMGPwPreloadCallback mCallback;

    public static class BMGPwPreloaderSetting {
        public String cacheDir;
        public int threadNum = 1;
        /**
         * 网络带宽
         */
        public long networkRate = 0;
        public long ioBufferSize = 0;
    }

    public static class BMGPwPreloadEntry {
        public int uniqueId = 0;        /**< 唯一id */
        public String url;              /**< 下载器的url */
        public double cacheStartTimeMs = 0;    /**< 播放源的下载缓存开始时间 单位ms*/
        public double cacheDurationMs = 0;     /**< 播放源的下载缓存时长 单位ms*/
        public int videoStream = -1;     /**< 播放源的视频流索引*/
        public int audioStream = -1;     /**< 播放源的音频流索引*/
    }

    public static class BMGPwPreloadNotifyEntry {
        public BMGPwPreloadEntry entry;           /**< 下载参数entry*/
        public int error = 0;     /**< 预下载错误码*/
        public String errorStr;   /**< 预下载错误字符串*/
    }

    public interface BMGPwPreloadCallback {
        void preloadCallback(BMGPwPreloadNotifyEntry notifyEntry);
    }

    public BMGPwPreloader(BMGPwPreloaderSetting setting) {
        // The native object is created first from the setting's four fields; a null setting throws
        // here before anything native is made.
        this(createNativeWrap(setting.cacheDir, setting.threadNum, setting.networkRate, setting.ioBufferSize));
    }

    public BMGPwPreloader(long nativeRef) {
        super(nativeRef, TAG);
        // Runs only after the base class holds the handle, so native code can bind its callbacks
        // to this instance; results arriving before setPreloadCallback are only logged as errors.
        setupCallback();
    }

    /**
     * set预加载回调
     *
     * @param callback 预加载回调
     */
    public void setPreloadCallback(BMGPwPreloadCallback callback) {
        mCallback = callback;
    }

    /**
     * 异步预缓存
     * @param entry 待预缓存结点
     */
    public void PreloadAsync(BMGPwPreloadEntry entry) {
        // A null entry is ignored, with no log and no callback.
        if(entry == null) {
            return;
        }
        Log.i(TAG, "start PreloadAsync, uniqueid: " + entry.uniqueId);
        nativePreloadAsync(entry.uniqueId, entry.url, entry.cacheStartTimeMs, entry.cacheDurationMs, entry.videoStream, entry.audioStream);
    }

    /**
     * 中断预加载
     */
    public void Interrupt() {
        Log.i(TAG, "Interrupt");
        nativeInterrupt();
    }

    // callback from native
    @SuppressWarnings("unused")
    private void onPreloadCallback(int uniqueid, String url, double cacheStartTimeMs, double cacheDurationMs, int videoStream, int audioStream, int eError, String strError) {
        // The native arguments are repacked into a fresh entry, so the listener gets back the
        // fields passed to PreloadAsync along with the error code and string.
        if (mCallback != null) {
            Log.i(TAG, "onPreloadCallback, uniqueid: " + uniqueid);
            BMGPwPreloadNotifyEntry entry = new BMGPwPreloadNotifyEntry();
            entry.entry = new BMGPwPreloadEntry();
            entry.entry.uniqueId = uniqueid;
            entry.entry.url = url;
            entry.entry.cacheStartTimeMs = cacheStartTimeMs;
            entry.entry.cacheDurationMs = cacheDurationMs;
            entry.entry.videoStream = videoStream;
            entry.entry.audioStream = audioStream;
            entry.error = eError;
            entry.errorStr = strError;
            mCallback.preloadCallback(entry);
        }
        else {
            Log.e(TAG, "callback is null");
        }
    }

    private native void setupCallback();
    private native void nativePreloadAsync(int uniqueid, String url, double cacheStartTimeMs, double cacheDurationMs, int videoStream, int audioStream);
    private static native long createNativeWrap(String cacheDir, int threadNum, long networkRate, long ioBufferSize);
    private native void nativeInterrupt();
}
