/*
 * Alternative table mapping twenty capture types to codes, with no IDLE entry, so looking up IDLE
 * or any unlisted type yields null. Only INTERVAL_SHOOTING, HDR_RECORD, TIMELAPSE and
 * STATIC_TIMELAPSE keep the same code as in CaptureTypeCodeMap. For example, NORMAL_CAPTURE is 6
 * here but 4 there.
 */
package com.melsatra.insta360.basecamera.camera;

import java.util.HashMap;

public final class CaptureTypeLegacyCodeMap extends HashMap {
    public CaptureTypeLegacyCodeMap() {
        put(BaseCamera.CaptureType.NORMAL_CAPTURE, 6);
        put(BaseCamera.CaptureType.HDR_CAPTURE, 8);
        put(BaseCamera.CaptureType.NIGHT_SCENE, 13);
        put(BaseCamera.CaptureType.INTERVAL_SHOOTING, 3);
        put(BaseCamera.CaptureType.BURST, 5);
        put(BaseCamera.CaptureType.NORMAL_PANO_CAPTURE, 14);
        put(BaseCamera.CaptureType.HDR_PANO_CAPTURE, 15);
        put(BaseCamera.CaptureType.STARLAPSE_SHOOTING, 18);
        put(BaseCamera.CaptureType.NORMAL_RECORD, 7);
        put(BaseCamera.CaptureType.SUPER_RECORD, 16);
        put(BaseCamera.CaptureType.HDR_RECORD, 9);
        put(BaseCamera.CaptureType.INTERVAL_RECORD, 10);
        put(BaseCamera.CaptureType.BULLET_TIME, 4);
        put(BaseCamera.CaptureType.TIMELAPSE, 2);
        put(BaseCamera.CaptureType.STATIC_TIMELAPSE, 11);
        put(BaseCamera.CaptureType.TIME_SHIFT, 12);
        put(BaseCamera.CaptureType.LOOPER_RECORDING, 17);
        put(BaseCamera.CaptureType.FPV_RECORD, 19);
        put(BaseCamera.CaptureType.MOVIE_RECORD, 20);
        put(BaseCamera.CaptureType.SLOW_MOTION, 21);
    }
}
