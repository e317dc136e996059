/*
 * Wraps a native classifier object held through the base reference class. The public constructor
 * creates the native instance with a static native call and passes the handle and a fixed name to
 * the base class. Each public method forwards straight to a matching native method. Model paths
 * and a ClassifierConfig go in through init, tracker sequences through applyAutoDirect, and frames
 * through processFrame or processFrameCopy. finishGetResult returns a TrackVideoInfo built on the
 * native side, and release frees the native object.
 */
package com.melsatra.arvbmg.classify;

import com.melsatra.arvbmg.common.TrackVideoInfo;
import com.melsatra.arvbmg.common.TrackerSequence;
import com.melsatra.arvbmg.exporter.FrameExporterSample;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.util.Stabilizer;

public class Classifier extends BMGNativeObjectRef {

    /**
     * Set by release(). finalize checks it so that garbage collection does not release an object
     * that was already released explicitly.
     */
    private boolean mRelease = false;

    private Classifier(long nativeRef, String name) {
        super(nativeRef, name);
    }

    public Classifier() {
        // The handle comes from a static native call because no instance method can run before the
        // super constructor.
        this(nativeCreateClassifier(), "Classifier");
    }

    public int init(String[] modelPath, ClassifierConfig config) {
        // config must be non-null, since config.stabilizer is read here. Its stabilizer is passed
        // as its own argument beside the whole config, and the int status from native code is
        // returned unchanged.
        return nativeInit(modelPath, config, config.stabilizer);
    }

    public int applyAutoDirect(TrackerSequence trackerSequence) {
        return nativeApplyAutoDirect(trackerSequence);
    }

    public void processFrame(FrameExporterSample frameSample) {
        nativeProcessFrame(frameSample);
    }

    public void processFrameCopy(final FrameExporterSample sample) {
        nativeProcessFrameCopy(sample);
    }

    public TrackVideoInfo finishGetResult() {
        return nativeFinishGetResult();
    }

    public void release() {
        // The flag is set before the native call, so finalize will not try again even if
        // nativeRelease throws.
        mRelease = true;
        nativeRelease();
    }

    @Override
    protected void finalize() throws Throwable {
        if (!mRelease) {
            release();
        }
        super.finalize();
    }

    private native int nativeInit(String[] modelPath, ClassifierConfig config, Stabilizer stabilizer);

    private native int nativeApplyAutoDirect(TrackerSequence trackerSequence);

    private native void nativeProcessFrame(FrameExporterSample sample);

    private native void nativeProcessFrameCopy(FrameExporterSample sample);

    private native TrackVideoInfo nativeFinishGetResult();

    private static native long nativeCreateClassifier();

    private native void nativeRelease();

    private native void nativeSetDebug(boolean debug);

    public void setDebug(boolean debug) {
        nativeSetDebug(debug);
    }

}
