/*
 * Maps each BaseCamera.CaptureType to an integer code, with every entry added once in the
 * constructor. It is a raw HashMap, so get returns Object and needs a cast to Integer. Compared
 * with CaptureTypeLegacyCodeMap, most shared types have different numbers, and IDLE,
 * SELFIE_RECORD, PURE_RECORD, DASH_CAM, PTZ_RECORD and MOSQUITO appear only here.
 */
package com.melsatra.insta360.basecamera.camera;

import java.util.HashMap;

public final class CaptureTypeCodeMap extends HashMap {
    public CaptureTypeCodeMap() {
        // No two types share a code, so the map can be inverted to recover the type for a code.
        put(BaseCamera.CaptureType.IDLE, 0);
        put(BaseCamera.CaptureType.NORMAL_CAPTURE, 4);
        put(BaseCamera.CaptureType.HDR_CAPTURE, 5);
        put(BaseCamera.CaptureType.NIGHT_SCENE, 14);
        put(BaseCamera.CaptureType.INTERVAL_SHOOTING, 3);
        put(BaseCamera.CaptureType.BURST, 10);
        put(BaseCamera.CaptureType.NORMAL_PANO_CAPTURE, 15);
        put(BaseCamera.CaptureType.HDR_PANO_CAPTURE, 16);
        put(BaseCamera.CaptureType.STARLAPSE_SHOOTING, 19);
        put(BaseCamera.CaptureType.NORMAL_RECORD, 1);
        put(BaseCamera.CaptureType.SUPER_RECORD, 17);
        put(BaseCamera.CaptureType.HDR_RECORD, 9);
        put(BaseCamera.CaptureType.INTERVAL_RECORD, 12);
        put(BaseCamera.CaptureType.BULLET_TIME, 7);
        put(BaseCamera.CaptureType.TIMELAPSE, 2);
        put(BaseCamera.CaptureType.STATIC_TIMELAPSE, 11);
        put(BaseCamera.CaptureType.TIME_SHIFT, 13);
        put(BaseCamera.CaptureType.LOOPER_RECORDING, 18);
        put(BaseCamera.CaptureType.FPV_RECORD, 20);
        put(BaseCamera.CaptureType.MOVIE_RECORD, 21);
        put(BaseCamera.CaptureType.SLOW_MOTION, 22);
        put(BaseCamera.CaptureType.SELFIE_RECORD, 23);
        put(BaseCamera.CaptureType.PURE_RECORD, 24);
        put(BaseCamera.CaptureType.DASH_CAM, 29);
        put(BaseCamera.CaptureType.PTZ_RECORD, 30);
        put(BaseCamera.CaptureType.MOSQUITO, 31);
    }
}
