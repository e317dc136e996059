/*
 * Wraps one native shot, either around an existing handle or around a shot the no-argument
 * constructor allocates natively. Public fields such as ids, millisecond times and source url live
 * only on the Java side, while priority, render duration, trim, pick and edit state are set and
 * read through native calls. setShotPriority is the only method that transforms its argument,
 * turning the enum into its ordinal before the native call.
 */
package com.melsatra.algorithm.autoframe;

import com.melsatra.algorithm.AutoPanoCutFilter;
import com.melsatra.arvbmg.Applets.AnimationInfo;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class AutoFrameShot extends BMGNativeObjectRef {

    public int fineShotId;
    public int targetId;
    public int filterId;
    public double startTimeMs;
    public double endTimeMs;
    /**
     * Defaults to false; no method in this class changes it.
     */
    public boolean isApeiShot = false;
    public AnimationInfo uniTransResult;
    public String sourceUrl;
    public String filterName;

    public enum INSShotPriority {
        ShotNormal,
        ShotMidHigh,
        ShotHigh,
        ShotStrong
    }

    /**
     * Adopts a handle produced elsewhere, for example one returned from a native movie or manager
     * call.
     */
    public AutoFrameShot(long handle) {
        super(handle, "auto_frame_shot");
    }

    /**
     * Allocates a fresh native shot before the base wrapper is initialized.
     */
    public AutoFrameShot() {
        super(nativeCreateShot(), "auto_frame_shot");
    }

    public int setShotUniTrans(AnimationInfo uni_trans_result){
        return nativeSetShotUniTrans(uni_trans_result);
    }

    /**
     * Each case maps a constant to its own ordinal, so the value sent equals
     * shot_priority.ordinal(): ShotNormal 0, ShotMidHigh 1, ShotHigh 2, ShotStrong 3. Reordering
     * the enum changes these numbers, and a null argument throws NullPointerException at the
     * switch.
     */
    public int setShotPriority(INSShotPriority shot_priority){
        // Every case overwrites this value, but without a default branch Java still needs the
        // variable definitely assigned before the switch.
        int native_shot_priority = INSShotPriority.ShotNormal.ordinal();
        switch (shot_priority) {
            case ShotNormal:
                native_shot_priority = INSShotPriority.ShotNormal.ordinal();
                break;
            case ShotMidHigh:
                native_shot_priority = INSShotPriority.ShotMidHigh.ordinal();
                break;
            case ShotHigh:
                native_shot_priority = INSShotPriority.ShotHigh.ordinal();
                break;
            case ShotStrong:
                native_shot_priority = INSShotPriority.ShotStrong.ordinal();
                break;
        }
        return nativeSetShotPriority(native_shot_priority);
    }

    public int setShotRenderDuration(float render_duration){
        return nativeSetShotRenderDuration(render_duration);
    }

    public float getShotRenderDuration(){
        return nativeGetShotRenderDuration();
    }

    /**
     * Both bounds and both flags go to native code unchecked; nativeKit is required for the trim.
     */
    public int trim(AutoPanoCutFilter.AutoPanoCutFilterResKit nativeKit, float start, float end, boolean isAdded, boolean isTrimStart) {
        return nativeTrim(nativeKit, start, end, isAdded, isTrimStart);
    }

    public int getTimeInterval(float start, float end) {
        return nativeGetTimeInterval(start, end);
    }

    /**
     * The edit flag is stored natively and read back only through getEditStatus.
     */
    public void setEdited(){
        nativeSetEdited();
    }

    public boolean getEditStatus(){
        return nativeGetEditStatus();
    }

    /**
     * Pick state is kept natively; pick and unPick set it, and getPickStatus reports it.
     */
    public void pick(){
        nativePick();
    }

    public void unPick(){
        nativeUnPick();
    }

    public void deleteUniTrans(){
        nativeDeleteUniTrans();
    }

    public boolean getPickStatus(){
        return nativeGetPickStatus();
    }

    public float calcAvgWeight() {
        return nativeCalcAvgWeight();
    }

    /**
     * Static because it is called inside the constructor's super argument, before this object
     * exists.
     */
    private static native long nativeCreateShot();

    private native int nativeSetShotUniTrans(AnimationInfo uni_trans_result);

    private native int nativeSetShotPriority(int shot_priority);

    private native int nativeSetShotRenderDuration(float render_duration);

    private native float nativeGetShotRenderDuration();

    private native int nativeTrim(AutoPanoCutFilter.AutoPanoCutFilterResKit nativeKit, float start, float end, boolean isAdded, boolean isTrimStart);

    private native int nativeGetTimeInterval(float start, float end);

    private native void nativeSetEdited();

    private native void nativePick();

    private native void nativeUnPick();

    private native void nativeDeleteUniTrans();

    private native boolean nativeGetEditStatus();

    private native boolean nativeGetPickStatus();

    private native float nativeCalcAvgWeight();
}
