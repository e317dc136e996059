/*
 * Wraps a native animation record, either by adopting an existing native reference or by creating
 * a fresh one, and exposes its base fields and a file export through native calls.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.insbase.nativeref.NativeObjectRef;

public class AnimationInfo extends NativeObjectRef {

    /**
     * Adopts a handle made elsewhere instead of creating a new native record.
     */
    public AnimationInfo(long nativeRef){
        super(nativeRef, "AnimationInfo");
    }

    public AnimationInfo(){
        super(nativeCreateAnimationInfo(),"AnimationInfo");
    }

    public AnimationBaseInfo GetBaseInfo(){
        return nativeGetBaseInfo();
    }

    /**
     * Returns the native int status unchanged; the Java side gives it no meaning.
     */
    public int WriteIntoFile(String outputPath){
        return nativeWriteIntoFile(outputPath);
    }

    private static native long nativeCreateAnimationInfo();
    private native AnimationBaseInfo nativeGetBaseInfo();
    private native int nativeWriteIntoFile(String outputPath);

    public static class CameraStateInfo{
        public String cameraID;
        public double timeRatio;
        public double yaw;
        public double pitch;
        public double roll;
        public double fov;
        public double distance;

        /**
         * Named with a capital T, so it does not override Object.toString, and string
         * concatenation will not use it.
         */
        public String ToString(){
            return "cameraID:" + this.cameraID + ", timeRatio:" + this.timeRatio
                    + ", yaw:" + this.yaw + ", pitch:" + this.pitch + ", roll:" + this.roll
                    + ", fov:" + this.fov + ", distance:" + this.distance;
        }
    }

    public static class AnimationBaseInfo{
        public double startTimestampMs;
        public double endTimestampMs;
        public String videoName;
        public String sceneName;
        public String transName;
        public String transGroup;
        public double durationMinMs;
        public double durationMaxMs;
        public String filterName;
    }


}
