/*
 * Drives a native robotic-arm planner. The public constructor creates the native object, and init
 * builds a root RenderModel from a ClipRenderInfo and sends it with render settings. process turns
 * tracking targets over a timestamp range into ModelStates written into a RoboticArmResult. Int
 * results are codes listed in ErrorCode, where 0 means success. Release must be called before
 * collection, because finalize throws when the mRelease flag was never set.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.previewer.ClipRenderInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.shandowclone.TrackTarget;
import com.melsatra.arvbmg.util.RenderModelUtil;
import com.melsatra.graphicpath.render.rendermodel.RenderModel;

import java.util.Arrays;
import java.util.List;

public class RoboticArm extends BMGNativeObjectRef {

    private RoboticArm(long nativeRef) {
        super(nativeRef, "RoboticArm");
    }

    public RoboticArm(){
      this(nativeCreateObj());
    }

    /**
     * Defaults are a 1920x1080 render, aspect 16/9 (about 1.778), a horizontal FOV of 65 and
     * distance 0; aspect is a separate field, so changing the width or height does not update it.
     */
    public static class ArmRenderConfig {
        public int renderWidth=1920;
        public int renderHeight=1080;
        public float aspect=16.f/9.f;
        public float xFov=65.f;
        public float distance=0.f;
    }

    /**
     * Output container for process; modelStates stays null until set, and toString then prints
     * "null" through Arrays.toString.
     */
    public static class RoboticArmResult {
        public ModelState[] modelStates;
        public void setModelStates(ModelState[]states){
            modelStates = states;
        }
        
        @Override
        public String toString() {
            return "RoboticArmResult{" +
                   "modelStates=" + Arrays.toString(modelStates) +
                   '}';
        }
    }

    /** 
     * init object
     *
     * @param renderInfo clip related init 
     * @return 0 means success, otherwise return error_code
     */ 
    public int init(ClipRenderInfo renderInfo,RoboticArm.ArmRenderConfig renderConfig) {
        // Rejects a null renderInfo up front with NullPointerException; renderConfig is passed on
        // without a check.
        if(renderInfo == null)
            throw new NullPointerException("cliprenderinfo should not null");
        return nativeInit(RenderModelUtil.createRootRenderModel(renderInfo, null), renderConfig); 
    } 

    private native int nativeInit(RenderModel renderModel,RoboticArm.ArmRenderConfig renderConfig); 

    /**
     * process, generate state data for each timestamp according to trackTargets tracking results 
     *
     * @param trackTargets: tracking results 
     * @param rs: RoboticArmResult container to get data
     * @param [start_timestamp,end_timestamp): given timestamp section to set the state, asume trackTargets covered it 
     * 
     * @return error states, Success means correct, otherwise can get from RoboticArm*/ 
    public int process(List<TrackTarget> trackTargets, RoboticArm.RoboticArmResult rs, long start_timestamp_ms, long end_timestamp_ms){
        // The range is half-open in milliseconds, [start, end); the states land in rs, and the
        // return value is only an error code.
        return nativeProcess(trackTargets, rs, start_timestamp_ms, end_timestamp_ms);
    }
    private native int nativeProcess(List<TrackTarget> trackTargets, RoboticArm.RoboticArmResult rs, long start_timestamp_ms, long end_timestamp_ms);

    private native void nativeRelease();
    public void Release()
    {
        // Repeated calls return here, so the native object is released and freed at most once; the
        // flag is set only after free returns.
        if (mRelease) {
            return;
        }
        nativeRelease();
        free();
        mRelease = true;
    }

    private boolean mRelease = false;
    @Override
    protected void finalize() throws Throwable {
        // Unlike OneTake2, finalization never calls release; it only throws when Release was
        // skipped.
        if (!mRelease) {
            throw new IllegalStateException("should release manally!");
        }
        super.finalize();
    }
    private static native long nativeCreateObj();

    public static class ErrorCode {
      public static final int SUCCESS = 0;
      public static final int ERROR_INIT_DETECT = 102;
      public static final int ERROR_DETECT_PERSON = 103;
      public static final int ERROR_PREPARE_STATE = 104;
      public static final int ERROR_INIT_TRACK = 105;
      public static final int ERROR_UPDATE_TRACK = 106;
      public static final int ERROR_EMPTY_IMAGE = 107;
      public static final int ERROR_EMPTY_TRACKDATA = 108;
      public static final int ERROR_NULL_RENDER = 109;
    }

}
