package com.melsatra.insta360.basecamera.camera;

/**
 * Marker with no behaviour, used where a camera callback is needed but nothing should happen.
 */
public final class NoopCameraCallback implements CameraMarkers.CameraMarker {
}
