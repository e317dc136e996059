package com.melsatra.insta360.basecamera.camera;

/**
 * 标记接口
 */
public interface CameraControlMarker {
}
