/*
 * Base for native-backed applets. The constructor keeps the native handle and registers callbacks,
 * and subclasses push model states through inputModelState. process, stop and release forward to
 * native code. Progress arrives in onProgress and goes to the listener set by
 * setNativeAppletListener, and release must be called explicitly before the object is collected.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.common.Animation;
import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.exporter.BMGExportInfo;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.insbase.nativeref.NativeObjectRef;

import java.util.List;

public class NativeBaseApplet extends NativeObjectRef {

    public static class ErrorCode {
        public static final int SUCCESS = 0;

        public static final int ERROR_FIND_CLS = -3001;
        public static final int ERROR_INIT = -3002;
        public static final int ERROR_PREPARE_RENDER = -3003;
        public static final int ERROR_GET_OBJECT = -3004;

        public ErrorCode(){}
    }

    public interface Callbacks{
        ClipRenderInfo getClipRenderInfo();

        BMGExportInfo getExportInfo();

        void onProgress( double time, int frameIndex );

    }

    protected Callbacks mCallback;
    protected boolean mIsRelease = false;

    protected NativeBaseApplet(long nativeRef, String className ) {
        super(nativeRef, className );
        nativeSetCallback();
    }

    protected int inputModelState( List<ModelState> modelStates, boolean isPreview ){
        // Short form for ordinary input: no camera movement and a start time of 0.
        return inputModelState( modelStates, false, 0, isPreview );
    }

    protected int inputModelState( List<ModelState> modelStates, boolean isCameraMovement, float startTime, boolean isPreview ){
        return nativeInputModelState( modelStates, isCameraMovement, startTime, isPreview );
    }

    public void process() {
        nativeProcess();
    }

    public void stop(){
        nativeStop();
    }

    public void setNativeAppletListener( Callbacks callbacks ){
        mCallback = callbacks;
    }

    private void onProgress(double time, int frameIndex){
        // setNativeAppletListener must be called before progress arrives, since the listener is
        // used here without a null check.
        mCallback.onProgress( time, frameIndex );
    }

    public void release(){
        nativeRelease();
        // Native resources are released first, then the handle is freed, then the flag is set so
        // that finalize does not throw.
        free();
        mIsRelease = true;
    }

    /**
     * The base versions return null and 0; FlyOutEarth and MoveScene override getAnimation to fill
     * the animation natively.
     */
    public <T extends Animation> T createAnimation() {
        return null;
    }

    public int getAnimation(Animation animation){
        return 0;
    }

    @Override
    protected void finalize() throws Throwable {
        // An applet collected without release throws IllegalStateException here instead of freeing
        // itself.
        if( !mIsRelease ){
            throw new IllegalStateException( "should release manlly" );
        }
        super.finalize();
    }

    private native void nativeRelease();
    private native int nativeInputModelState( List<ModelState> modelStates, boolean isCameraMovement, float startTime, boolean isPreview );
    private native void nativeSetCallback();
    private native void nativeProcess();
    private native void nativeStop();


}
