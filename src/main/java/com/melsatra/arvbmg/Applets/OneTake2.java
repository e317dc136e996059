/*
 * Wraps a native one-take engine. A constructor builds the native object from a stabilizer, a
 * source time range and keyframe forward orientations. Callers then pass segment settings with
 * setOneTakeInfo, query a ModelState per timestamp, or fetch clip and time-scale ranges for an
 * export window. Each query forwards directly to a private native method, and the nested classes
 * are plain data holders passed to or returned from that code. mReleased is shared by release and
 * finalize, so teardown runs at most once and must happen before garbage collection.
 */
package com.melsatra.arvbmg.Applets;

import android.util.Log;

import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.render.gyro.BMGSequenceStabilizer;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.base.BaseCameraController;

public class OneTake2 extends BMGNativeObjectRef{


  /**
   * Set true on the first release() call; later calls return early, and finalize throws while it
   * is still false.
   */
  protected boolean mReleased;
  private static final String TAG ="OneTake2";

  /**
   * Both factories return a native handle that the protected constructor hands to the superclass;
   * the second one also passes batteryType.
   */
  private static native long createNativeWrap(String run_name, BMGSequenceStabilizer sequenceStabilizer,double startSrcTimeMs,double endSrcTimeMs,
                                              ForwardDirectionOrientation[] keyFrameOrientations);
  private static native long createNativeWrap2(String run_name, BMGSequenceStabilizer sequenceStabilizer,double startSrcTimeMs,double endSrcTimeMs,
                                              ForwardDirectionOrientation[] keyFrameOrientations,int batteryType);

  /**
   * The public constructors create the handle inside the this(...) argument because the superclass
   * constructor has to run first.
   */
  protected OneTake2(long nativeRef) {
    super(nativeRef, TAG);
  }

  /**
   * After the handle is wrapped, setRequireFreeManually is called on this object; the matching
   * teardown is release(), which calls nativeRelease and then free.
   */
  public OneTake2(String run_name, BMGSequenceStabilizer sequenceStabilizer,double startSrcTimeMs,double endSrcTimeMs,
                  ForwardDirectionOrientation[] keyFrameOrientations)
  {
    this(createNativeWrap(run_name,sequenceStabilizer,startSrcTimeMs,endSrcTimeMs,keyFrameOrientations));
    setRequireFreeManually();
  }

  /**
   * Same as the five-argument constructor but built through createNativeWrap2 with batteryType as
   * a plain int; BatteryType names the values 0 and 1.
   */
  public OneTake2(String run_name, BMGSequenceStabilizer sequenceStabilizer,double startSrcTimeMs,double endSrcTimeMs,
                  ForwardDirectionOrientation[] keyFrameOrientations,int batteryType)
  {
    this(createNativeWrap2(run_name,sequenceStabilizer,startSrcTimeMs,endSrcTimeMs,keyFrameOrientations,batteryType));
    setRequireFreeManually();
  }

  public static final class BatteryType{
    public static final int BATTERY_NORMAL= 0;
    public static final int BATTERY_VERTICAL = 1;
  }

  /**
   * One keyframe: a source timestamp in milliseconds with a quaternion; setQuat stores the given
   * array by reference, without copying it.
   */
  public static final class ForwardDirectionOrientation{
    public double srcTimeMs;
    public float[] quat;

    public double getSrcTimeMs() {
      return srcTimeMs;
    }

    public void setSrcTimeMs(double srcTimeMs) {
      this.srcTimeMs = srcTimeMs;
    }

    public float[] getQuat() {
      return quat;
    }

    public void setQuat(float[] quat) {
      this.quat = quat;
    }
  }

  private native  int[] nativeSetOneTakeInfo(String birdeye_mp4_path , OneTakeTimeInfo2[] oneTakeTimeInfos);

  /**
   * @param output_mp4_path 输出的mp4视频的路径
   * @param oneTakeTimeInfos 传入的配置信息
   */
  public int[] setOneTakeInfo(String output_mp4_path , OneTakeTimeInfo2[] oneTakeTimeInfos){
    // Returns the int array from native code unchanged; the Java side checks neither the path nor
    // the array for null.
    return nativeSetOneTakeInfo(output_mp4_path,oneTakeTimeInfos);
  }

  private native OneTakeClipAndScaleInfo nativeGetTimeScaleAndClipInfos(double export_start_timestamp, double export_end_timestamp);
  /**
   * Both timestamps are passed through as given; the returned holder carries the clip and
   * time-scale arrays described in OneTakeClipAndScaleInfo.
   */
  public OneTakeClipAndScaleInfo getTimeScaleAndClipInfos(double export_start_timestamp, double export_end_timestamp){
    return nativeGetTimeScaleAndClipInfos(export_start_timestamp,export_end_timestamp);
  }
  private native void nativeRelease();
  /**
   * The log line runs before the flag check, so every call is logged, but nativeRelease and free
   * run only on the first call; because the flag is set before them, a throw from either still
   * leaves the object marked released.
   */
  public void release() {
    Log.i(TAG, getName() + " release");
    if (mReleased) {
      return;
    }
    mReleased = true;
    nativeRelease();
    free();
  }

  @Override
  protected void finalize() throws Throwable {
    // An unreleased instance that reaches finalization throws here instead of releasing itself; a
    // released one reaches release(), which only logs and returns.
    if (!mReleased) {
      throw new IllegalStateException(getName() + " not release before finalize ");
    }
    release();
    super.finalize();
  }

  private native ModelState nativeGetModelState(double timestamp_ms);

  /**
   * Returns the model state at the given timestamp.
   * @return ModelState
   */
  public ModelState getModelState(double timestamp_ms){
    return nativeGetModelState(timestamp_ms);
  }

  /**
   * Same query as getModelState, with a BaseCameraController forwarded to native code alongside
   * the timestamp.
   */
  private native ModelState nativeGetModelState2(BaseCameraController cameraController, double timestamp_ms);

  /**
   * Returns the model state at the given timestamp using the given camera controller.
   * @return ModelState
   */
  public ModelState getModelState2(BaseCameraController cameraController, double timestamp_ms){
    return nativeGetModelState2(cameraController, timestamp_ms);
  }

  /**
   * Per-segment settings passed as an array to setOneTakeInfo. Defaults are 750 ms before and
   * after the animation, a 150 ms end cutscene and scale 0.5; the quaternion stays null and both
   * source times stay 0 unless set.
   */
  public static final class OneTakeTimeInfo2{

    private float[] quatXYZW;  // 把镜头转到这个姿势
    private double firstEndSrcTimeMs;  // 截取的第一段视频的结尾的时间（SRC时间戳）
    private double secFirstSrcTimeMs;  // 截取的第二段视频的开始时间（SRC时间戳）
    private double beforeAnimationDurationMs = 750; // 动画前镜头的时长
    private double endCutscneDurationMs = 150;
    private double afterAnimationDurationMs = 750; // 动画后镜头的时长
    private double scale = 0.5f;


    /*===========================get============================*/
    public double getFirstEndSrcTimeMs() {
      return firstEndSrcTimeMs;
    }

    public double getSecFirstSrcTimeMs() {
      return secFirstSrcTimeMs;
    }

    public double getBeforeAnimationDurationMs() {
      return beforeAnimationDurationMs;
    }

    public double getEndCutscneDurationMs() {
      return endCutscneDurationMs;
    }

    public double getAfterAnimationDurationMs() {
      return afterAnimationDurationMs;
    }

    /*===========================set============================*/
    public void setFirstEndSrcTimeMs(double firstEndSrcTimeMs) {
      this.firstEndSrcTimeMs = firstEndSrcTimeMs;
    }

    public void setSecFirstSrcTimeMs(double secFirstSrcTimeMs) {
      this.secFirstSrcTimeMs = secFirstSrcTimeMs;
    }

    public void setBeforeAnimationDurationMs(double beforeAnimationDurationMs) {
      this.beforeAnimationDurationMs = beforeAnimationDurationMs;
    }

    public void setEndCutscneDurationMs(double endCutscneDurationMs) {
      this.endCutscneDurationMs = endCutscneDurationMs;
    }

    public void setAfterAnimationDurationMs(double afterAnimationDurationMs) {
      this.afterAnimationDurationMs = afterAnimationDurationMs;
    }

    public float[] getQuatXYZW() {
      return quatXYZW;
    }

    public void setQuatXYZW(float[] quatXYZW) {
      this.quatXYZW = quatXYZW;
    }

    public double getScale() {
      return scale;
    }

    public void setScale(double scale) {
      this.scale = scale;
    }

    /**
     * Reads quatXYZW[0] through [3], so the quaternion must be set and hold at least four values,
     * otherwise this throws NullPointerException or ArrayIndexOutOfBoundsException.
     */
    public void printInfo(){
      Log.i(TAG, " firstEndSrcTimeMs " + firstEndSrcTimeMs  + " secFirstSrcTimeMs " +secFirstSrcTimeMs  +  " beforeAnimationDurationMs " +
              beforeAnimationDurationMs  +  " endCutscneDurationMs " +   endCutscneDurationMs  +   " afterAnimationDurationMs " + afterAnimationDurationMs
              + " scale " + scale + " quatXYZW (" + quatXYZW[0]  + " ," + quatXYZW[1]  + " ," + quatXYZW[2]  + " ," + quatXYZW[3] + " )");
    }


  }

  /**
   * Result type of getTimeScaleAndClipInfos, holding a time-scale array and a clip array; each
   * stays null until its setter is called, and the getters return the stored arrays without
   * copying.
   */
  public static final class OneTakeClipAndScaleInfo {


    /**
     * A half-open source range with a scale: startSrcMs 1000 and endSrcMs 2000 cover 1000 up to,
     * but not including, 2000.
     */
    public static final class OneTakeTimeScaleInfo{

      // [startSrcMs, endSrcMs) need to scale to scale
      public double startSrcMs;
      public double endSrcMs;
      public double scale;


      /**===========================get============================**/
      public double getStartSrcMs() {
        return startSrcMs;
      }

      public double getEndSrcMs() {
        return endSrcMs;
      }

      public double getScale() {
        return scale;
      }

      /**===========================set============================**/
      public void setStartSrcMs(double startSrcMs) {
        this.startSrcMs = startSrcMs;
      }

      public void setEndSrcMs(double endSrcMs) {
        this.endSrcMs = endSrcMs;
      }

      public void setScale(double scale) {
        this.scale = scale;
      }

      public void printInfo(){
        Log.i(TAG, " startSrcMs " + startSrcMs  + " endSrcMs " +endSrcMs  +   " scale " + scale );
      }


    }

    /**
     * A half-open clip range in source time, plus endCutSceneMediaMs, the media time that the clip
     * end is scaled to.
     */
    public static final class OneTakeClipInfo{

      /**
       * [clipStartSrcMs, clipEndSrcMs) is clip
       */
      public double clipStartSrcMs;
      public double clipEndSrcMs;

      /**
       * scale from clipEndSrcMs to this value
       * */
      public double endCutSceneMediaMs;

      /**===========================set============================**/
      public void setClipStartSrcMs(double clipStartSrcMs) {
        this.clipStartSrcMs = clipStartSrcMs;
      }

      public void setClipEndSrcMs(double clipEndSrcMs) {
        this.clipEndSrcMs = clipEndSrcMs;
      }

      public void setEndCutSceneMediaMs(double endCutSceneMediaMs) {
        this.endCutSceneMediaMs = endCutSceneMediaMs;
      }

      /**===========================get============================**/
      public double getClipStartSrcMs() {
        return clipStartSrcMs;
      }

      public double getClipEndSrcMs() {
        return clipEndSrcMs;
      }


      public double getEndCutSceneMediaMs() {
        return endCutSceneMediaMs;
      }

      public void printInfo(){
        Log.i(TAG, " clipStartSrcMs " + clipStartSrcMs  + " clipEndSrcMs " +clipEndSrcMs  +   " endCutSceneMediaMs " + endCutSceneMediaMs );
      }
    }

    private OneTakeTimeScaleInfo[] mOneTakeTimeScaleInfos;
    private OneTakeClipInfo[] mOneTakeClipInfos;


    public void setOneTakeTimeScaleInfos(OneTakeTimeScaleInfo[] oneTakeTimeScaleInfos) {
      mOneTakeTimeScaleInfos = oneTakeTimeScaleInfos;
    }


    public void setOneTakeClipInfos(OneTakeClipInfo[] oneTakeClipInfos) {
      mOneTakeClipInfos = oneTakeClipInfos;
    }

    public OneTakeTimeScaleInfo[] getOneTakeTimeScaleInfos() {
      return mOneTakeTimeScaleInfos;
    }


    public OneTakeClipInfo[] getOneTakeClipInfos() {
      return mOneTakeClipInfos;
    }


  }




}
