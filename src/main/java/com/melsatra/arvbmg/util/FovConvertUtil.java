/*
 * Converts a field of view between vertical and horizontal by scaling the tangent of the
 * half-angle by width over height.
 */
package com.melsatra.arvbmg.util;

public class FovConvertUtil {

    public static double yFovToxFovInRad(double yFov, double aspectRatio) {
        // Example: yFov 90°, aspect 16/9: tan 45° = 1, times 1.778, atan ≈ 60.6°, doubled ≈
        // 121.3°.
        return 2 * Math.atan(Math.tan(yFov * 0.5) * aspectRatio);
    }

    public static double xFovToyFovInRad(double xFov, double aspectRatio) {
        return 2 * Math.atan(Math.tan(xFov * 0.5) / aspectRatio);
    }


    public static double yFovToxFovInDeg(double yFov, double aspectRatio) {
        return Math.toDegrees(yFovToxFovInRad(Math.toRadians(yFov), aspectRatio));
    }

    public static double xFovToyFovInDeg(double xFov, double aspectRatio) {
        return Math.toDegrees(xFovToyFovInRad(Math.toRadians(xFov), aspectRatio));
    }
}
