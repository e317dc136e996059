// Stand-in for the camera driver's render settings (com.melsatra.onecamera.render, absent).
package com.melsatra.onecamera.render;

public enum RenderMethod {
    PlanarKeep,
    DualFishEyeStitchingPlanar
}
