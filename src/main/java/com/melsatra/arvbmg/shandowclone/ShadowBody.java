/*
 * Wraps a native shadow-body object behind a handle held by BMGNativeObjectRef under the tag
 * "ShadowBody". Every instance method passes its arguments unchanged to a private native method on
 * that handle. The only Java-side logic is in getFrame, which turns a -1 result into null and
 * wraps any other value in a FrameExporterSample. getShadowCount is static, so it can run on a
 * config and a track list before any instance exists. No method here calls release, so the caller
 * owns the native object's lifetime.
 */
package com.melsatra.arvbmg.shandowclone;

import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.util.Stabilizer;

import java.util.List;

public class ShadowBody extends BMGNativeObjectRef {

    /**
     * Asks native code for a new object and hands its handle to the base class.
     */
    public ShadowBody() {
        super(nativeCreateObj(), "ShadowBody");
    }

    public ShadowBody(long handler) {
        super(handler, "ShadowBody");
    }

    public boolean init(String[] modelPath, ShadowBodyCfg config) {
        // Passes the config's stabilizer as a separate argument, so config must be non-null or
        // this throws NullPointerException.
        return nativeInit(modelPath, config, config.stabilizer);
    }

    public long[] inputTrackTargets(List<TrackTarget> list) {
        return nativeInputTracks(list);
    }

    public void processShadow(FrameExporterSample frame) {
        nativeProcessShadow(frame);
    }

    public void finishProcess() {
        nativeFinishProcess();
    }

    public boolean PrepareMask() {
        return nativePrepareMask();
    }

    public void getFrames(long time) {
        nativeGetFrames(time);
    }

    public FrameExporterSample getFrame(long time) {
        long mat = nativeGetMatFrame(time);
        if (mat == -1) {
            return null;
        }
        return new FrameExporterSample(mat);
    }

    public static int getShadowCount(ShadowBodyCfg cfg, List<TrackTarget> list) {
        return nativeGetShadowCount(cfg, list);
    }

    public int getMinFrameSize() {
        return nativeMinFrameSize();
    }

    public void setDebug() {
        nativeSetDebug();
    }

    public void release() {
        nativeRelease();
    }

    private static native long nativeCreateObj();

    private native void nativeRelease();

    private native boolean nativeInit(String[] modelPath, ShadowBodyCfg config, Stabilizer stabilizer);

    private native long[] nativeInputTracks(List<TrackTarget> list);

    private native void nativeProcessShadow(FrameExporterSample frame);

    private native void nativeFinishProcess();

    private native boolean nativePrepareMask();

    private native void nativeGetFrames(long time);

    private native long nativeGetMatFrame(long time);

    private static native int nativeGetShadowCount(ShadowBodyCfg cfg, List<TrackTarget> list);

    private native int nativeMinFrameSize();

    private native void nativeSetDebug();
}
