/*
 * Keeps a native path-manager handle for a tag directory and algorithm key, and exposes its
 * directory and file paths as strings by forwarding that handle to native getters. Either
 * constructor creates the handle, the second for one segment out of a segment count. A zero handle
 * is only logged, and the object is still built. close releases the handle once and zeroes it, and
 * finalize calls close, so an instance nobody closed is released when it is collected.
 */
package com.melsatra.algorithm.fileman;

import android.util.Log;

public class FileMan {
    private static final String TAG = FileMan.class.getSimpleName();
    /**
     * Zero means creation failed or close already ran; every path getter passes it to native code
     * unchanged, including 0.
     */
    private long nativeHandle;
    private String tagDir;

    public FileMan(String tagDir, String algo) {
        // Kept on the Java side, so tagDir() answers without a native call.
        this.tagDir = tagDir;
        this.nativeHandle = nativeInit(tagDir, algo);
        if (nativeHandle == 0L) {
            Log.e(TAG, "Failed to initialize FileMan ");
        }
    }

    public FileMan(String tagDir, String algo, int segmentIndex, int segmentCount) {
        this.tagDir = tagDir;
        this.nativeHandle = nativeInitWithSegment(tagDir, algo, segmentIndex, segmentCount);
        if (nativeHandle == 0L) {
            Log.e(TAG, "Failed to initialize FileMan with segment");
        }
    }

    public void close() {
        // This guard makes close idempotent: a second call, or finalize after an explicit close,
        // does nothing.
        if (nativeHandle == 0L) {
            return;
        }

        nativeRelease(nativeHandle);
        nativeHandle = 0L;
    }

    public String tagDir() {
        return tagDir;
    }

    public long nativeHandle() {
        return nativeHandle;
    }

    /**
     * Every getter below follows one pattern: it forwards the handle, plus the name for file and
     * custom lookups, to a private native overload with the same name.
     */
    public String algorithmDir() {
        return nativeGetAlgorithmDir(nativeHandle);
    }

    public String inputDir() {
        return inputDir(nativeHandle);
    }

    public String intermediateDir() {
        return intermediateDir(nativeHandle);
    }

    public String debugFrameDir() {
        return debugFrameDir(nativeHandle);
    }

    public String interruptCacheDir() {
        return interruptCacheDir(nativeHandle);
    }

    public String perfDir() {
        return perfDir(nativeHandle);
    }

    public String customDir(String name) {
        return customDir(nativeHandle, name);
    }

    public String outputDir() {
        return outputDir(nativeHandle);
    }

    public String inputFile(String name) {
        return inputFile(nativeHandle, name);
    }

    public String intermediateFile(String name) {
        return intermediateFile(nativeHandle, name);
    }

    public String debugFrameFile(String name) {
        return debugFrameFile(nativeHandle, name);
    }

    public String interruptFile(String name) {
        return interruptFile(nativeHandle, name);
    }

    public String outputFile(String name) {
        return outputFile(nativeHandle, name);
    }

    public String perfFile(String name) {
        return perfFile(nativeHandle, name);
    }

    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    private native long nativeInit(String tagDir, String algo);

    private native long nativeInitWithSegment(String tagDir, String algo, int segmentIndex, int segmentCount);

    private native void nativeRelease(long handle);

    private native String nativeGetTagDir();

    private native String nativeGetAlgorithmDir(long handle);

    private native String inputDir(long handle);

    private native String intermediateDir(long handle);

    private native String debugFrameDir(long handle);

    private native String interruptCacheDir(long handle);

    private native String perfDir(long handle);

    private native String customDir(long handle, String name);

    private native String outputDir(long handle);

    private native String inputFile(long handle, String name);

    private native String intermediateFile(long handle, String name);

    private native String debugFrameFile(long handle, String name);

    private native String interruptFile(long handle, String name);

    private native String outputFile(long handle, String name);

    private native String perfFile(long handle, String name);
}
