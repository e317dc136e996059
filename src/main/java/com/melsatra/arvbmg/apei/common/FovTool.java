package com.melsatra.arvbmg.apei.common;

/**
 * 输入比例和FOV,计算各边的FOV
 */
public class FovTool {

    /**
     * 已知横厂和横向Fov,计算纵向
     * @param ratio 例如 16/9,9/16
     * @param xFovAngle 例如 360
     * @return 纵向fov
     */
    public static float x2y(float ratio, double xFovAngle){
        // Uses tan(y/2) = tan(x/2) / ratio; for example ratio 16/9 with x = 90 gives atan(0.5625)
        // * 2, about 58.7 degrees. At x = 180 the tangent is unbounded and the result comes out
        // near 180.
        return (float) (Math.toDegrees(Math.atan(Math.tan(Math.toRadians(xFovAngle / 2)) / ratio) ) *2);
    }

    /**
     * 已知纵向和纵向Fov,计算横向
     * @param ratio 例如 16/9,9/16
     * @param yFovAngle 例如60
     * @return 横向的fov
     */
    public static float y2x(float ratio, double yFovAngle){
        // The inverse of x2y, using tan(x/2) = tan(y/2) * ratio; for example ratio 16/9 with y =
        // 60 gives about 91.5 degrees.
        return (float) (Math.toDegrees(Math.atan(Math.tan(Math.toRadians(yFovAngle / 2 )) * ratio)) * 2);
    }
}
