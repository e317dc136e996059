/*
 * Evaluates a segment by interpolating its points through PoseMath.interpolate and, when an offset
 * is set, shifting the result's preRoll, pitch and yaw by the offset's roll, pitch and yaw.
 */
package app.player.interp;

import com.melsatra.arvbmg.fovInterpCurve.FovInterpCurve;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;

public final class OffsetSegment extends AbstractPointTrack {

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
        PointOffset offset = this.offset;
        StatePoint interpolate = PoseMath.interpolate(this.points, time, this.interpolator, this.dirty, screenSize, interp);
        if (offset != null && interpolate != null) {
            // Works on a clone because, at the last point's time, interpolate returns the stored
            // point itself.
            interpolate = interpolate.clone();
            float fov = interpolate.getFov() + 0.0F;
            //距离限制在0到1之间
            float distance = Math.min(Math.max(interpolate.getDistance() + 0.0F, 0.0F), 1.0F);
            interpolate.setFov(fov);
            interpolate.setDistance(distance);
            // For example, a pitch of 0.3 with a pitchOffset of 0.1 gives 0.4.
            interpolate.setPreRoll(interpolate.getPreRoll() + offset.rollOffset);
            interpolate.setPitch(interpolate.getPitch() + offset.pitchOffset);
            interpolate.setYaw(interpolate.getYaw() + offset.yawOffset);
        }
        return interpolate;
    }
}
