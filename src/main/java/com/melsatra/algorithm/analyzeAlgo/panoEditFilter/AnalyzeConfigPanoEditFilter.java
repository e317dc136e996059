/*
 * Configures the native pano edit filter analysis. setConfig uses FileManHighLight, built from the
 * config's rootDir and start/end range, to get two file paths, an editor output file and a forward
 * output file. It reads each file whole into memory and wraps each non-empty one in a
 * ProposalsBuffer on the config. It then keeps the config for getConfig and hands it to the native
 * side. Call setConfig before getConfig, which returns null until then.
 */
package com.melsatra.algorithm.analyzeAlgo.panoEditFilter;

import android.util.Log;

import com.melsatra.algorithm.analyzeAlgo.AnalyzeAlgoType;
import com.melsatra.algorithm.analyzeAlgo.base.AnalyzeConfigBase;
import com.melsatra.algorithm.fileman.FileManHighLight;
import com.melsatra.arvbmg.aieditor.autopanoeditor.ProposalsBuffer;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.util.Stabilizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AnalyzeConfigPanoEditFilter extends AnalyzeConfigBase {
    private final static String TAG = "AnalyzeConfigPanoEditFilter";

    public AnalyzeConfigPanoEditFilter() {
        // The native object is created first, and its handle goes to the base class together with
        // a cached name and the algorithm type.
        super(nativeCreate(), "AnalyzeConfigPanoEditFilter", AnalyzeAlgoType.PANO_EDIT_FILTER);
    }

    private static native long nativeCreate();

    private PanoEditFilterConfig mPanoEditFilterConfig;

    private native void nativeSetConfig(PanoEditFilterConfig panoFilterConfig);

    public PanoEditFilterConfig getConfig() {
        return mPanoEditFilterConfig;
    }

    public void setConfig(PanoEditFilterConfig panoFilterConfig) {
        // start and end are longs but are cast to int here, so values outside the int range are
        // truncated before the file paths are derived.
        FileManHighLight fileMan = new FileManHighLight(panoFilterConfig.rootDir,
                (int) panoFilterConfig.start, (int) panoFilterConfig.end);
        String forwardOutputFile = fileMan.forwardOutputFile();
        Log.i(TAG, " forwardOutputFile: " + forwardOutputFile);
        String editorOutputFile = fileMan.editorOutputFile();
        Log.i(TAG, "editorOutputFile: " + editorOutputFile);
        // Both files are read before either is checked. A missing file gives null, and either null
        // or a zero-length array counts as failure.
        byte[] editorBytes = readBufferFromFile(editorOutputFile);
        byte[] forwardBytes = readBufferFromFile(forwardOutputFile);
        if (editorBytes == null || editorBytes.length <= 0) {
            // On failure only an error is logged. editorBuffer keeps whatever the caller had
            // already set on the config, so setConfig does not abort.
            Log.e(TAG, " create editorBytes failed!");
        } else {
            panoFilterConfig.editorBuffer = new ProposalsBuffer(editorBytes);
        }
        if (forwardBytes == null || forwardBytes.length <= 0) {
            Log.e(TAG, " create forwardBytes failed!");
        } else {
            panoFilterConfig.forwardBuffer = new ProposalsBuffer(forwardBytes);
        }
        // The config, now holding any buffers just built, is stored in Java first and then sent to
        // native code, so both sides see the same object.
        mPanoEditFilterConfig = panoFilterConfig;
        nativeSetConfig(panoFilterConfig);
    }

    /**
     * A path that does not exist returns null. Otherwise the array is sized to the file length and
     * filled by a single read. After an IOException the stack trace is printed and the allocated
     * array is still returned.
     */
    public byte[] readBufferFromFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        byte[] buffer = null;
        try (FileInputStream inputStream = new FileInputStream(file)) {
            buffer = new byte[(int) file.length()];
            inputStream.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    public static class PanoEditFilterConfig {
        public long start = -1;
        public long end = -1;
        public Asset asset;
        public String cloudAnalyzeUrl;
        public boolean isRidingScene = false;
        public ProposalsBuffer editorBuffer;
        public ProposalsBuffer forwardBuffer;
        public String rootDir;
        public Stabilizer stabilizer;
        public String stabilizerPath;
        public boolean useApei = true;
        public boolean isDebug = false;
    }
}
