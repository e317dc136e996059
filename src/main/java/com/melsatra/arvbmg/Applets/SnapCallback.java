/*
 * Listener contract for Snap: the caller implements it and passes it to the Snap constructor.
 * Snap's private forwarders then call these methods with modes already converted from integer
 * codes to SnapMode values.
 */
package com.melsatra.arvbmg.Applets;

public interface SnapCallback {
     void SetModeChangingCallbackByPlatform(Snap.SnapMode fromMode, Snap.SnapMode toMode);//模式切换中，可以开始UI切换

     void SetModeChangedCallbackByPlatform(Snap.SnapMode fromMode, Snap.SnapMode toMode);//模式切换成功，可以关闭UI切换面板

     void SetModeSurround360FinishCallbackByplatform(Snap.SnapMode fromMode, Snap.SnapMode toMode);//模式全景切回成功

     void SetModeSurround180LeftFinishCallbackByplatform(Snap.SnapMode fromMode, Snap.SnapMode toMode);//模式180左球切回成功

     void SetModeSurround180RightFinishCallbackByplatform(Snap.SnapMode fromMode, Snap.SnapMode toMode);//模式180右切回成功

     void SetModeAsteroidRotateFinishCallbackByplatform(Snap.SnapMode fromMode, Snap.SnapMode toMode);

     void SetPanoramicViewProgressCallbackByPlatform(double progress);//星球模式旋转进度

     /**
      * Receives only the byte array; the sequence map Snap's forwarder gets alongside it is
      * dropped.
      */
     void SetDeseializerResultCallbackByplatform(byte[] result_status);//录制反序列化数据

}
