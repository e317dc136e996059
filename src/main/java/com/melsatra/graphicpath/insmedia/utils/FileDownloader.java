/*
 * Wraps a native file downloader. Each public constructor creates the native object, calls
 * setupCallback, then stores its inputs. Callers set a Notifier, call start, and may call
 * interrupt. onNotify forwards each notification's type, result and value to whichever Notifier is
 * current.
 */
package com.melsatra.graphicpath.insmedia.utils;

import com.melsatra.graphicpath.insmedia.InsMediaLibsLoader;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class FileDownloader extends NativeObjectRef {

    static {
        InsMediaLibsLoader.load();
    }

    /**
     * Codes below 100 report progress or state; codes from 100 up report read, write or URL
     * errors.
     */
    public class NotifyType {
        public static final int None = 0;
        public static final int ProgressUpdate = 10;
        public static final int Interrupted = 11;
        public static final int Completed = 12;

        public static final int ReadError = 100;
        public static final int WriteError = 101;
        public static final int UrlError = 102;
    }

    public interface Notifier {
        void onNotify( FileDownloader downloader, int notifyType, int result, long value );
    }

    // Input args
    private String mUrl;
    private String mOutputDir;
    private String mCacheDir;
    private int mCacheCategory;
    private long mNetworkId;

    // Callback
    private Notifier mNotifier;

    private void onNotify( int notifyType, int result, long value ) {
        // Reads the field once into a local, so a concurrent setNotifier(null) between the check
        // and the call cannot cause a NullPointerException.
        Notifier notifier = mNotifier;
        if ( notifier != null ) {
            notifier.onNotify( this, notifyType, result, value );
        }
    }

    private native static long createNativeWrap( String url, String outputDir, String cacheDir, int cacheCategory, long networkId );

    private FileDownloader( long nativePtr ) {
        super( nativePtr, "FileDownloader" );
    }

    public FileDownloader( String url, String outputDir, String cacheDir, int cacheCategory, long networkId) {
        super( createNativeWrap( url, outputDir, cacheDir, cacheCategory, networkId ), "FileDownloader" );
        // Runs right after the native object exists and before the fields are assigned, since it
        // needs the native side already created.
        setupCallback();

        mUrl = url;
        mOutputDir = outputDir;
        mCacheDir = cacheDir;
        mCacheCategory = cacheCategory;
        mNetworkId = networkId;
    }

    public FileDownloader( String url, String outputDir, String cacheDir, int cacheCategory ) {
        // With no networkId given, -2147483648L (Integer.MIN_VALUE as a long) is passed in its
        // place.
        super( createNativeWrap( url, outputDir, cacheDir, cacheCategory, -2147483648L ), "FileDownloader" );
        setupCallback();

        mUrl = url;
        mOutputDir = outputDir;
        mCacheDir = cacheDir;
        mCacheCategory = cacheCategory;
    }

    public FileDownloader( String url, String outputDir ) {
        // Passes an empty cache directory and the default cache category, so no cache location is
        // supplied.
        super( createNativeWrap( url, outputDir, "", DiskCacheSetting.kCategoryDefault, -2147483648L ), "FileDownloader" );
        setupCallback();

        mUrl = url;
        mOutputDir = outputDir;
    }

    private native void setupCallback();
    public native void start();
    public native void interrupt();
    public native String getOutputFileName();
    /**
     * Can be called at any time, including after start; passing null stops further forwarding.
     */
    public void setNotifier( Notifier notifier ) { mNotifier = notifier; }
}
