/*
 * An Animation of the AUTO_FIND factory type whose state lives in native code. Setters push a JSON
 * path, quaternion keyframes, a vertical field of view and start and end timestamps to native
 * code. getModelState asks native code for the pose at a time position. setBigboomResult turns
 * photo results into the quaternion list that setQuats sends.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.algorithm.AlgoPhotoBigboom;
import com.melsatra.arvbmg.common.Animation;
import com.melsatra.arvbmg.common.AnimationFactory;
import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.common.TimePosition;

import java.util.ArrayList;
import java.util.List;

public class AutoFindAnimation extends Animation {
    /**
     * Resolved once from the factory when the class loads, so every instance shares the same type
     * id.
     */
    private static final int mType = AnimationFactory.AnimationType.AUTO_FIND.getType();
    public AutoFindAnimation() {
        super(mType,AnimationFactory.AnimationType.AUTO_FIND.getName());
    }

    public void setJsonPath(String jsonPath) {
        nativeSetJsonPath(jsonPath);
    }

    public boolean setQuats(List<ModelState> quats) {
        return nativeSetQuats(quats);
    }

    /**
     * Each photo's quaternion must have at least four entries. Only the first four are copied,
     * into a new four-element array per ModelState. An empty photo array yields an empty list, and
     * true is returned once setQuats has been called.
     */
    public boolean setBigboomResult(AlgoPhotoBigboom.PhotoBigboomResult bigboomResult) {
        AlgoPhotoBigboom.PhotoInfo[] photoInfos = bigboomResult.getPhotoInfos();
        List<ModelState> modelStateList = new ArrayList<>();
        for(int i = 0 ; i < photoInfos.length;i++){
            ModelState modelState = new ModelState();
            modelState.quat = new double[4];
            modelState.quat[0] = photoInfos[i].getQuat()[0];
            modelState.quat[1] = photoInfos[i].getQuat()[1];
            modelState.quat[2] = photoInfos[i].getQuat()[2];
            modelState.quat[3] = photoInfos[i].getQuat()[3];
            modelStateList.add(modelState);

        }
         setQuats(modelStateList);
         return true;
    }

    public void setYfov(boolean isSetYfov, double yfov) {
        nativeSetyFov(isSetYfov, yfov);
    }

    public void setStratTimeStampMs(double startTimeStampMs) {
        nativeSetStartTimeStampMs(startTimeStampMs);
    }

    public void setEndTimeStampMs(double endTimeStampMs) {
        nativeSetEndTimeStampMs(endTimeStampMs);
    }

    public double getDuration() {
        return nativeGetDuration();
    }

    @Override
    public ModelState getModelState(TimePosition timePosition) {
        return nativeGetModelState(timePosition, false);
    }

    private native int nativeSetJsonPath(String jsonPath);
    private native boolean nativeSetQuats(List<ModelState> quatEuler);
    private native double nativeGetDuration();
    private native void nativeSetStartTimeStampMs(double timeStampMs);
    private native void nativeSetEndTimeStampMs(double timeStampMs);
    private native void nativeSetyFov(boolean isSetYfov, double yfov);
}
