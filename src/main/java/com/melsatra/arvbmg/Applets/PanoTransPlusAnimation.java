package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.common.Animation;
import com.melsatra.arvbmg.common.AnimationFactory;
import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.common.TimePosition;

/**
 * this type animation is special
 * wherever the time stamp of a output is sequence or not
 * it can always be in the time stamp of source
 * so the time line, is always one source, no need to create a new source for stiching render
 */
public class PanoTransPlusAnimation extends Animation
{


  private static final int mType = AnimationFactory.AnimationType.PANO_TRANS_PLUS.getType();
  private static final String mName = AnimationFactory.AnimationType.PANO_TRANS_PLUS.getName();

  // for by mode animation, start position and end position shared
  private EndPointConstraint[] mEndPointConstraints;
  /**
   * Lazily filled, one entry per endpoint; it is reset whenever setEndPointConstraint is called.
   */
  private ModelState[] mEndPointCameraStatesFromJson;  // when following endpoint changed, here also changed

  public PanoTransPlusAnimation() {
    super(mType, mName);
  }

  public void setEndPointConstraint(EndPointConstraint[] endpointConstraints){
    mEndPointConstraints = endpointConstraints;
    // The cache has exactly two slots, so only endpoint indices 0 and 1 are ever adjusted.
    mEndPointCameraStatesFromJson = new ModelState[2];
  }

  /**
   * Adds the offset between the endpoint's original state and the native state at that endpoint to
   * the given state, in place. An index of -1 or an unset constraint leaves the state unchanged.
   */
  private ModelState AdjustModelStateToMatchEndPointConstraint(ModelState  tempPointModelState, int endPointIndex){

    if(mEndPointConstraints != null && mEndPointCameraStatesFromJson != null &&
        endPointIndex >= 0 && endPointIndex < mEndPointConstraints.length && endPointIndex < mEndPointCameraStatesFromJson.length){

      ModelState endPointModelState = mEndPointConstraints[endPointIndex].originalModelStateBeforePanoTransPlusAnimation;
      // might be not set
      if(endPointModelState == null){
        return tempPointModelState;
      }

      if(mEndPointCameraStatesFromJson[endPointIndex] == null) {
        // Evaluated once per endpoint and cached; later changes to the constraint's time are not
        // seen until setEndPointConstraint is called again.
        mEndPointCameraStatesFromJson[endPointIndex] =  nativeGetModelState(this.mEndPointConstraints[endPointIndex].getTimePosition(),false,1);
      }
      ModelState endPointModelStateFromJson = mEndPointCameraStatesFromJson[endPointIndex];

      // shift everything by the offset between the endpoint state and the state from json
      tempPointModelState.yaw += endPointModelState.yaw - endPointModelStateFromJson.yaw;
      tempPointModelState.pitch += endPointModelState.pitch - endPointModelStateFromJson.pitch;
      tempPointModelState.preRoll += endPointModelState.preRoll - endPointModelStateFromJson.preRoll;
      tempPointModelState.fov += endPointModelState.fov - endPointModelStateFromJson.fov;
      tempPointModelState.distance += endPointModelState.distance - endPointModelStateFromJson.distance;

      // clamp fov and distance to their maximum
      if (tempPointModelState.fov > 3.0543263f)
        tempPointModelState.fov = 3.0543263f;

      // Only upper bounds are enforced; fov or distance can still drop below any lower limit after
      // the shift.
      if (tempPointModelState.distance > 0.99375f)
        tempPointModelState.distance = 0.99375f;

    }
    return tempPointModelState;
  }


  public ModelState getCameraState(TimePosition timePosition) {

    if(timePosition == null){
      return null;
    }

    // The third argument is 1 here but 2 in getObjectState; the two paths ask the native side for
    // different evaluations.
    ModelState ms = nativeGetModelState(timePosition,false,1);

    if (mEndPointConstraints != null && mEndPointConstraints.length >= 2 && mEndPointConstraints[0] != null && mEndPointConstraints[1] != null) {

      // pick the endpoint whose clip matches the position
      int endPointIndex = -1;
      if (mEndPointConstraints[0].clipIndex == timePosition.clipIndex)
        endPointIndex = 0;
      // Checked after index 0, so if both endpoints share a clip index, endpoint 1 wins.
      if (mEndPointConstraints[1].clipIndex == timePosition.clipIndex)
        endPointIndex = 1;

      // adjust easing result
      ms = AdjustModelStateToMatchEndPointConstraint(ms, endPointIndex);


    }


    return ms;
  }

  /**
   * 输入视频开始时间戳
   *
   * @param timestamp_ms 输入视频开始时间戳
   */
  public ObjectState getObjectState(TimePosition timestamp_ms){

    ObjectState objectState = new ObjectState();
    // No null check on timestamp_ms, unlike getCameraState.
    ModelState ms  = nativeGetModelState(timestamp_ms,false,2);

    objectState.setRollRadians(ms.preRoll);  // 相机左右歪头，角度弧度，逆时针为正，取值范围为- PI ~ + PI（-180度~180度）
    objectState.setPitchRadians(ms.pitch);  // 相机上下摆头，角度弧度，抬头为正，取值范围为-PI/2 ~ + PI/2（-90度~90度）
    objectState.setYawRadians(ms.yaw);   // 相机左右摆头，角度弧度，左转为正，取值范围为- PI ~ + PI（-180度~180度）

    return objectState;
  }


  public ObjectState getCutsceneObjectState(TimePosition srcTimeMs){
    ObjectState objectState = new ObjectState();
    ModelState ms  = nativeGetModelState(srcTimeMs,false,2);

    objectState.setRollRadians(ms.preRoll);  // 相机左右歪头，角度弧度，逆时针为正，取值范围为- PI ~ + PI（-180度~180度）
    objectState.setPitchRadians(ms.pitch);  // 相机上下摆头，角度弧度，抬头为正，取值范围为-PI/2 ~ + PI/2（-90度~90度）
    objectState.setYawRadians(ms.yaw);   // 相机左右摆头，角度弧度，左转为正，取值范围为- PI ~ + PI（-180度~180度）

    return objectState;
  }



  public native double getDuration();

  public native void setStartTimeStampMs(double srcTimeStampMs);

  public native void setEndTimeStampMs(double srcTimeStampMs);

  public native void setYFov(boolean enable, double fov);


  public native int InitWithJson(String json, boolean newTimeLine);


  /**
   * this is a endpoint, but also need some infomation from origin
   */
   public static class EndPointConstraint {
    // if clip[clipIndex] contain timeStampMs, when use endpoint constraint
    public int clipIndex;
    public ModelState originalModelStateBeforePanoTransPlusAnimation;

    /**
     * With no original state set, this returns a default TimePosition that has none of these
     * fields assigned.
     */
    public TimePosition getTimePosition(){
      TimePosition timePosition = new TimePosition();
      if(originalModelStateBeforePanoTransPlusAnimation != null){
        timePosition.setMediaTimeMs(originalModelStateBeforePanoTransPlusAnimation.timestampMs);
        timePosition.setSrcTimeMs(originalModelStateBeforePanoTransPlusAnimation.timestampMs);
        timePosition.setClipIndex(clipIndex);
        timePosition.setSrcRepeatTimeMs(0);
      }
      return timePosition;
    }
  }

  public static class ObjectState
  {
    public  float rollRadians;
    public  float pitchRadians;
    public  float yawRadians;

    public float getYawRadians() {
      return yawRadians;
    }

    public void setYawRadians(float yawRadians) {
      this.yawRadians = yawRadians;
    }

    public float getPitchRadians() {
      return pitchRadians;
    }

    public void setPitchRadians(float pitchRadians) {
      this.pitchRadians = pitchRadians;
    }

    public void setRollRadians(float rollRadians) {
      this.rollRadians = rollRadians;
    }

    public float getRollRadians() {
      return rollRadians;
    }
  }


}
