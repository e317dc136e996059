/*
 * Wraps a native front-end object that turns earlier analysis into ProposalsBuffer objects, one
 * from forward proposals and one from pano editor proposals. The Java side also keeps the video
 * asset, stabilization data and debug settings for callers to read back. It holds two progress
 * callbacks whose reporting ranges are registered with native code. hasForwardAndEditorData is
 * static and checks an asset without needing an instance.
 */
package com.melsatra.arvbmg.aieditor.autopanoeditor;

import com.melsatra.arvbmg.render.NewStabilization.BMGRuntimeStabilization;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.source.Asset;

public class AutoPanoCutFrontEnd extends BMGNativeObjectRef {
    private Asset mVideoAsset;
    private BMGRuntimeStabilization mSequenceStabilizer;
    private IProgressCallback editorCallback;
    private IProgressCallback forwardCallback;
    private boolean mDebugSwitch = false; //保存debug信息
    private String mDebugPath;    //保存debug信息的地址

    private native static long nativeCreateObject();

    /**
     * Used on its own, this constructor leaves the asset and stabilizer fields null; the
     * two-argument constructor sets them after the native object exists.
     */
    public AutoPanoCutFrontEnd(long nativeObj) {
        super(nativeObj, "AutoPanoCutFrontEnd");
    }

    private native ProposalsBuffer nativeGenerateBufferFromForwardProposals();

    private native ProposalsBuffer nativeGenerateBufferFromPanoEditorProposals();

    private native static boolean nativeHasForwardAndEditorData(Asset video);

    private native void nativeSetCloudAnalyzeUrl(String path);

    public AutoPanoCutFrontEnd(Asset videoAsset, BMGRuntimeStabilization sequenceStabilizer) {
        this(nativeCreateObject());
        mVideoAsset = videoAsset;
        mSequenceStabilizer = sequenceStabilizer;
    }

    public void setCloudAnalyzeUrl(String url) {
        nativeSetCloudAnalyzeUrl(url);
    }

    public ProposalsBuffer generateBufferFromForwardProposals() {
        return nativeGenerateBufferFromForwardProposals();
    }

    public ProposalsBuffer generateBufferFromPanoEditorProposals() {
        return nativeGenerateBufferFromPanoEditorProposals();
    }

    public static boolean hasForwardAndEditorData(Asset videoAsset) {
        return nativeHasForwardAndEditorData(videoAsset);
    }

    public BMGRuntimeStabilization getSequenceStabilizer() {
        return mSequenceStabilizer;
    }

    public Asset getAsset() {
        return mVideoAsset;
    }

    public boolean getDebugSwitch() {
        return mDebugSwitch;
    }

    public String getDebugPath() {
        return mDebugPath;
    }

    public void setDebugPath(String debugPath) {
        mDebugPath = debugPath;
    }

    public void setDebug(Boolean open) {
        mDebugSwitch = open;
    }

    public interface IProgressCallback {
        void onProgress(double ProcessBarRate);
    }

    /**
     * Private relay that drops the progress value when no forward callback is registered.
     */
    private void callForwardCallback(double ProcessBarRate) {
        if (null != forwardCallback) {
            forwardCallback.onProgress(ProcessBarRate);
        }
    }

    private void callEditorCallback(double ProcessBarRate) {
        if (null != editorCallback) {
            editorCallback.onProgress(ProcessBarRate);
        }
    }

    /**
     * A null callback is ignored entirely, so the previous callback and the native start and end
     * range stay as they were. Otherwise the callback is stored in Java, and only start and end go
     * to native code.
     */
    public void setConvertForwardCallback(IProgressCallback callback, double start, double end) {
        if (null != callback) {
            forwardCallback = callback;
            nativeSetConvertForwardCallback(start, end);
        }
    }

    /**
     * Same rule as the forward setter, applied to the editor callback and its range.
     */
    public void setConvertEditorCallback(IProgressCallback callback, double start, double end) {
        if (null != callback) {
            editorCallback = callback;
            nativeSetConvertEditorCallback(start, end);
        }
    }


    private native void nativeSetConvertForwardCallback(double start, double end);

    private native void nativeSetConvertEditorCallback(double start, double end);
}
