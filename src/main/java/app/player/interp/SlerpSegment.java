/*
 * Evaluates a segment by blending only between its first and last stored points. The time fraction
 * is eased with a cosine, preRoll, fov and distance are blended linearly, and orientation is
 * slerped between the endpoint quaternions.
 */
package app.player.interp;

import com.melsatra.arvbmg.fovInterpCurve.FovInterpCurve;
import org.joml.Quaternionf;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;

public final class SlerpSegment extends AbstractPointTrack {
    /**
     * 插值计算
     *
     * @param time       时间
     * @param curveTime  未使用
     * @param screenSize 屏幕大小
     * @param interp     FOV插值曲线
     * @param point      状态点
     * @return 状态点
     */
    @Override
    public final StatePoint evaluate(double time, double curveTime, int[] screenSize, FovInterpCurve interp, StatePoint point) {
        StatePoint firstPoint = points.get(0);
        StatePoint lastPoint = (StatePoint) ListUtil.getFromEnd(points, 1);
        double timeRange = lastPoint.getTime() - firstPoint.getTime();
        double curTimeRatio = (float) (time - firstPoint.getTime()) * 1.0F / (float) timeRange;
        // The cosine easing maps 0 to 0, 0.5 to 0.5 and 1 to 1, and starts and ends with zero
        // slope.
        curTimeRatio = (float) (Math.cos(((float) curTimeRatio + 1.0F) * 3.141592653589793D) / 2.0D) + 0.5F;
        // Adds whole turns to the first preRoll so that it lies within half a turn of the last. A
        // first preRoll of 0 and a last of 6.5 give a count of 2, so 2π is added and the remaining
        // span is about 0.22. The result is written into the stored first point.
        float preRollDiffCount = (int) Math.round((lastPoint.getPreRoll() - firstPoint.getPreRoll()) / 6.283185307179586D) * 2;
        firstPoint.setPreRoll(preRollDiffCount * 3.1415927F + firstPoint.getPreRoll());
        double preRoll = firstPoint.getPreRoll() + (lastPoint.getPreRoll() - firstPoint.getPreRoll()) * curTimeRatio;
        double fov = firstPoint.getFov() + (lastPoint.getFov() - firstPoint.getFov()) * curTimeRatio;
        double distance = firstPoint.getDistance() + (lastPoint.getDistance() - firstPoint.getDistance()) * curTimeRatio;
        // With a curve and a screen size, fov and distance follow the eased blend of the real
        // horizontal FOV instead.
        if (screenSize != null && interp != null) {
            double a3 = FovInterpCurve.getInterpGetRealXFovRadWithYFovRad(firstPoint.getFov(), firstPoint.getDistance(), (float) screenSize[0] * 1.0F / (float) screenSize[1]);
            double b3 = FovInterpCurve.getInterpGetRealXFovRadWithYFovRad(lastPoint.getFov(), lastPoint.getDistance(), (float) screenSize[0] * 1.0F / (float) screenSize[1]);
            double realXFovRad = a3 + (b3 - a3) * curTimeRatio;
            fov = interp.getCameraYFovRadWithRealXFovRad(realXFovRad).fov;
            distance = interp.getCameraYFovRadWithRealXFovRad(realXFovRad).distance;
        }

        Quaternionf startQ = PoseMath.toQuaternion(firstPoint);
        Quaternionf endQ = PoseMath.toQuaternion(lastPoint);
        Quaternionf slerpQuaternion = new Quaternionf();
        startQ.slerp(endQ, (float) curTimeRatio, slerpQuaternion);
        // Roll is forced to zero when neither endpoint has roll.
        return firstPoint.getRoll() == 0.0F && lastPoint.getRoll() == 0.0F ? PoseMath.buildPointNoRoll(slerpQuaternion, (float) preRoll, (float) fov, (float) distance, time, (double[]) null) : PoseMath.buildPoint(slerpQuaternion, (float) preRoll, (float) fov, (float) distance, time, (double[]) null);
    }
}
