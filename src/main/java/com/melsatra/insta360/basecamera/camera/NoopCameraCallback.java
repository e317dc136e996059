/*
 * Empty implementation of CameraMarker that adds no members of its own.
 */
package com.melsatra.insta360.basecamera.camera;

import camera.marker.CameraMarker;

public final class NoopCameraCallback implements CameraMarker {
}
