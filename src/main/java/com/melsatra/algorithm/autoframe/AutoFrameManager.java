/*
 * Wraps a native auto-frame editing object, which is created from a FileMan's native handle when
 * the manager is constructed. Every public method other than the constructor forwards its
 * arguments straight to a private native method on this object and returns the native result
 * unchanged. The editing state lives on the native side, and the movies and shots returned here
 * are themselves native-backed wrappers. No Java code here checks arguments or enforces any order
 * of calls.
 */
package com.melsatra.algorithm.autoframe;

import com.melsatra.algorithm.AutoPanoCutFilter;
import com.melsatra.algorithm.fileman.FileMan;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

import java.util.List;

public class AutoFrameManager extends BMGNativeObjectRef {

    /**
     * Held for the manager's whole lifetime, so the FileMan whose handle fed the native object
     * stays reachable as long as this manager is.
     */
    FileMan fileMan;

    public AutoFrameManager(FileMan fileMan) {
        // nativeHandle() is read before the superclass is set up, so a null fileMan throws
        // NullPointerException and no native object is created; "auto_frame_api" is the type tag
        // passed to the base wrapper.
        super(nativeCreateAutoFrameApi(fileMan.nativeHandle()), "auto_frame_api");
        this.fileMan = fileMan;
    }

    /**
     * The engine is passed as a raw int with no range check on the Java side, and the engine
     * choice and isMNN reach native code as separate arguments; the int result is the native
     * status.
     */
    public int initAutoFrameEditor(String videoPath, String proxyVideoPath, int aiEngineType, boolean isMNN) {
        return nativeInitAutoFrameEditor(videoPath, proxyVideoPath, aiEngineType, isMNN);
    }

    /**
     * Builds a movie natively from the slow-motion flag, the music configs and the filter resource
     * kit; the result is returned as native code produced it.
     */
    public AutoFrameMovie montage(boolean isSlowMotion, AutoFrameMovie.INSAutoFrameEditConfigs videoEditConfigs, AutoPanoCutFilter.AutoPanoCutFilterResKit nativeKit) {
        return nativeMontage(isSlowMotion, videoEditConfigs, nativeKit);
    }

    public AutoFrameMovie startMusicAutoFrameEdit(AutoFrameMovie movie, boolean useScoreMode) {
        return nativeEditMovieWithMusic(movie, useScoreMode);
    }

    public List<AutoFrameShot> getRawShots(AutoPanoCutFilter.AutoPanoCutFilterResKit nativeKit, boolean isSlowMotion){
        return nativeGetRawShots(nativeKit, isSlowMotion);
    }

    /**
     * Removes the fine shot with the given id from the movie on the native side and returns the
     * native int result.
     */
    public int popMovieFineShot(AutoFrameMovie movie, int shotId){
        return nativePopMovieFineShot(movie, shotId);
    }

    public AutoFrameShot insertFineShot(AutoFrameMovie movie, AutoFrameShot insertShot, int shotId){
        return nativeInsertFineShot(movie, insertShot, shotId);
    }

    /**
     * Differs from insertFineShot in taking the shot to insert as an id, resolved against
     * nativeKit, rather than as a shot object.
     */
    public AutoFrameShot  insertFineShotWithId(AutoPanoCutFilter.AutoPanoCutFilterResKit nativeKit, AutoFrameMovie movie, int insertFineShotId, int shotId){
        return nativeInsertFineShotById(nativeKit, movie, insertFineShotId, shotId);
    }

    /**
     * Takes no arguments; the cancel request is handled entirely on the native side.
     */
    public void cancelAutoFrame(){
        nativeCancelAutoFrame();
    }

    public void setIsDebugOn(boolean isDebugOn) {
        nativeSetIsDebugOn(isDebugOn);
    }

    public void setDebugCacheDir(String debugCacheDir) {
        nativeSetDebugCacheDir(debugCacheDir);
    }

    /**
     * Static because it runs inside the constructor's super call, before any instance exists; it
     * returns the raw native handle.
     */
    private static native long nativeCreateAutoFrameApi(long file_man);

    private native int nativeInitAutoFrameEditor(String video_path, String nanoVideo_path, int ai_engine_type, boolean is_MNN);

    private native AutoFrameMovie nativeMontage(boolean is_slow_motion, AutoFrameMovie.INSAutoFrameEditConfigs video_edit_configs, AutoPanoCutFilter.AutoPanoCutFilterResKit nativeKit);

    private native AutoFrameMovie nativeEditMovieWithMusic(AutoFrameMovie movie, boolean useScoreMode);

    private native List<AutoFrameShot> nativeGetRawShots(AutoPanoCutFilter.AutoPanoCutFilterResKit nativeKit,  boolean isSlowMotion);

    private native int nativePopMovieFineShot(AutoFrameMovie movie, int shot_id);

    private native AutoFrameShot nativeInsertFineShot(AutoFrameMovie movie, AutoFrameShot insert_shot, int shot_id);

    private native AutoFrameShot nativeInsertFineShotById(AutoPanoCutFilter.AutoPanoCutFilterResKit nativeKit, AutoFrameMovie movie, int insert_shot_id, int shot_id);

    private native void  nativeCancelAutoFrame();

    private native void nativeSetIsDebugOn(boolean isDebugOn);

    private native void nativeSetDebugCacheDir(String debugCacheDir);
}
