/*
 * Evaluates a step segment by holding values. The result is the stored point that opens the
 * interval containing the time, with no blending toward the next point. At exactly the last
 * point's time that point is returned, and before the first point or after the last the result is
 * null. Returned points are the stored objects themselves.
 */
package app.player.interp;

import com.melsatra.arvbmg.fovInterpCurve.FovInterpCurve;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;

/**
 * 步进的曲线段的实现
 *
 */
public final class StepSegment extends AbstractPointTrack {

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
        StatePoint resultPoint = null;
        StatePoint statepoint1 = null;
        StatePoint resultPoint2 = null;
        if (time == ((StatePoint) ListUtil.getFromEnd(points, 1)).getTime()) {
            resultPoint = (StatePoint) ListUtil.getFromEnd(this.points, 1);
            resultPoint2 = null;
        } else {
            int index = 0;
            while (true) {
                if (index < points.size() - 1) {
                    statepoint1 = points.get(index);
                    resultPoint2 = points.get(index + 1);
                    // For example, with points at 0, 4 and 8, time 5 returns the point at 4, and
                    // time 8 is caught by the exact last-time check above.
                    if (resultPoint2 != null && time >= statepoint1.getTime() && time < resultPoint2.getTime()) {
                        resultPoint = statepoint1;
                        break;
                    }
                    index++;
                } else {
                    resultPoint2 = null;
                    break;
                }
            }
        }
        if (resultPoint != null && resultPoint2 == null) {
            if (interp != null) {
                boolean deDistort = interp.getmFovInterpCurveConfig().deDistort;
            }
        } else if (resultPoint != null && interp != null) {
            boolean deDistort = interp.getmFovInterpCurveConfig().deDistort;
        }
        return resultPoint;
    }
}
