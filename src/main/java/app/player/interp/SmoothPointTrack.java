/*
 * Evaluates a track by sampling a smoothing spline built from all its points, caching that spline
 * in smoothPoints until addPoint clears it. evaluate maps the position to a spline time,
 * optionally through the interpolator, and converts fov between real x fov and camera fov when a
 * video size and fov curve are given. It then applies any offset. Positions outside the first and
 * last point times yield null.
 */
package app.player.interp;

import com.melsatra.algorithm.SmoothPoints;
import com.melsatra.arvbmg.fovInterpCurve.FovInterpCurve;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;

import java.util.ArrayList;
import java.util.Collections;

public final class SmoothPointTrack extends AbstractPointTrack {

    @Override
    public final StatePoint evaluate(double position, double extrapolateBeyondSec, int[] videoSize, FovInterpCurve fovCurve, StatePoint resultReuse) {
        // A single point cannot form a spline: it is returned only at its exact time, as the
        // stored object itself rather than a copy, and null otherwise.
        if (points.size() == 1) {
            if (points.get(0).getTime() == position) {
                return points.get(0);
            }
            return null;
        }

        // The spline is built once from the points as they are, with the fovCurve and videoSize of
        // this call; later calls reuse it even if those arguments change.
        if (smoothPoints == null) {
            ArrayList<SmoothPoints.Point> traceList = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                float fov = points.get(i).getFov();
                float dist = points.get(i).getDistance();
                if (fovCurve != null && videoSize != null) {
                    // With a curve and size the spline works on real x fov, which is converted
                    // back after sampling; distance is kept as given.
                    fov = (float) FovInterpCurve.getInterpGetRealXFovRadWithYFovRad(points.get(i).getFov(), points.get(i).getDistance(), videoSize[0] * 1f / videoSize[1]);
                }

                SmoothPoints.Point point = new SmoothPoints.Point();
                point.setFov(fov);
                point.setDistance(dist);
                point.setTime(points.get(i).getTime());
                point.setRoll(points.get(i).getRoll());
                point.setPitch(points.get(i).getPitch());
                point.setYaw(points.get(i).getYaw());
                point.setPreRoll(points.get(i).getPreRoll());
                traceList.add(point);
            }
            smoothPoints = new SmoothPoints(null, traceList);
            smoothPoints.prepare();
        }

        StatePoint result = null;

        double startTime = points.get(0).getTime();
        double endTime = ((StatePoint) ListUtil.getFromEnd(points, 1)).getTime();
        double startTime2 = startTime;
        double endTime2 = endTime;
        if (points.size() > 1 && position >= startTime2 && position <= endTime2) {
            double time;
            float t;
            // Linear progress over the track; example: points at 2 and 6 s with position 3 give t
            // = 0.25 and, without an interpolator, spline time 3.
            t = (float) ((position - startTime) * 1 / (endTime2 - startTime));
            if (interpolator != null) {
                t = interpolator.getInterpolation(t);
            }
            // The interpolator remaps progress, so the spline is sampled at an eased time while
            // the result keeps the requested position.
            time = startTime + ((endTime - startTime) * t);

            // Clamping keeps the sample inside the spline when an interpolator returns values
            // outside 0 to 1.
            SmoothPoints.Point point = smoothPoints.getPoint(Math.max(startTime2, Math.min(endTime2, time)));

            float fov = point.getFov();
            float distance = point.getDistance();

            if (fovCurve != null && videoSize != null) {
                // Turns the sampled real x fov back into camera fov and distance.
                fov = (float) fovCurve.getCameraYFovRadWithRealXFovRad(point.getFov()).fov;
                distance = (float) fovCurve.getCameraYFovRadWithRealXFovRad(point.getFov()).distance;
            }

            result = new StatePoint();
            result.setDistance(distance);
            result.setTime(position);
            result.setFov(fov);
            result.setYaw(point.getYaw());
            result.setPitch(point.getPitch());
            // The sampled roll is not carried over; only preRoll is.
            result.setRoll(0);
            result.setPreRoll(point.getPreRoll());
            PointOffset offset = this.offset;
            if (offset != null) {
                // fov and distance offsets are always zero
                fov = result.getFov() + 0.0F;
                // Distance is clamped to 0..1 only when an offset is present: 1.3 becomes 1 and
                // -0.2 becomes 0.
                distance = Math.min(Math.max(result.getDistance() + 0.0F, 0), 1);
                result.setFov(fov);
                result.setDistance(distance);
                result.setPreRoll(result.getPreRoll() + offset.rollOffset);
                result.setPitch(result.getPitch() + offset.pitchOffset);
                result.setYaw(result.getYaw() + offset.yawOffset);
            }
        }
        return result;
    }

    public final void addPoint(StatePoint statePoint) {
        // Points with equal times keep their insertion order because Collections.sort is stable.
        points.add(statePoint);
        // Re-sorts on every insert to keep time order and clears the cached spline.
        Collections.sort(points, new TimeComparator());
        smoothPoints = null;
    }
}
