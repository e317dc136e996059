// Stand-in for the native stream pipeline (com.melsatra.onestream, absent): how a stream is
// rendered.
package com.melsatra.onestream;

public enum RenderWay {
    DirectDecoding,
    PlanarKeep,
    DualFishEyeStitchingPlanar
}
