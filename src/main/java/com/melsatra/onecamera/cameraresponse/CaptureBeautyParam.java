/*
 * Carries two float strengths for beauty effects applied at capture time.
 */
package com.melsatra.onecamera.cameraresponse;

public class CaptureBeautyParam {
    public float blemishRemovalStrength;// 磨皮
    public float skinCareStrength;// 美白
}
