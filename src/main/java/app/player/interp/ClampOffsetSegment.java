/*
 * Evaluates a point track by interpolating its points with PoseMath.interpolate, then, when an
 * offset is set, clamps distance to the 0 to 1 range and adds the offset's roll, pitch and yaw to
 * preRoll, pitch and yaw.
 */
package app.player.interp;

import com.melsatra.arvbmg.fovInterpCurve.FovInterpCurve;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;

public final class ClampOffsetSegment extends AbstractPointTrack {

    @Override
    public final StatePoint evaluate(double time, double curveTime, int[] screenSize, FovInterpCurve interp, StatePoint point) {
        PointOffset offset = this.offset;
        StatePoint statepoint = PoseMath.interpolate(this.points, time, this.interpolator, this.dirty, screenSize, interp);
        if (offset != null && statepoint != null) {
            // The offset goes onto the clone because, at the last point's time, interpolate
            // returns the stored point itself.
            statepoint = statepoint.clone();
            float fov = statepoint.getFov() + 0.0F;
            float distance = Math.min(Math.max(statepoint.getDistance() + 0.0F, 0.0F), 1.0F);
            statepoint.setFov(fov);
            statepoint.setDistance(distance);
            statepoint.setPreRoll(statepoint.getPreRoll() + offset.rollOffset);
            statepoint.setPitch(statepoint.getPitch() + offset.pitchOffset);
            statepoint.setYaw(statepoint.getYaw() + offset.yawOffset);
        }

        return statepoint;
    }
}
