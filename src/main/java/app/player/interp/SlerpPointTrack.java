/*
 * Interpolates between only the first and last points of the track, leaving any points between
 * them unused. Progress is eased with a cosine curve; orientation comes from a quaternion slerp,
 * and roll, fov and distance from linear blends. When a video size and fov curve are given, fov,
 * distance and model alpha are instead read from a fov interpolation curve bent between the two
 * end eye points. The static resolve helpers turn a point into the eye values that curve needs.
 */
package app.player.interp;

import com.melsatra.arvbmg.fovInterpCurve.FovInterpCurve;
import com.melsatra.arvbmg.fovInterpCurve.FovInterpCurveApei;
import com.melsatra.arvbmg.util.EyePointManager;
import org.joml.Quaternionf;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;

public final class SlerpPointTrack extends AbstractPointTrack {
    @Override
    public final StatePoint evaluate(double position, double extrapolateBeyondSec, int[] videoSize, FovInterpCurve fovCurve, StatePoint resultReuse) {
        StatePoint result;
        StatePoint from = points.get(0);
        StatePoint to = (StatePoint) ListUtil.getFromEnd(points, 1);
        double duration = to.getTime() - from.getTime();

        // cosine ease-in-out of the linear progress
        float progress = (float) (position - from.getTime()) * 1.0f / (float) duration;
        // Example: progress 0, 0.5 and 1 give t = 0, 0.5 and 1, while progress 0.25 gives about
        // 0.146, so motion starts and ends slowly.
        double t = (float) (Math.cos((progress + 1.0f) * Math.PI) / 2.0) + 0.5f;

        // unwrap the start roll so it lies within half a turn of the end roll
        float fromRoll = from.getPreRoll();
        // Example: end roll 3.0 and start roll -3.0 differ by 6.0, about 0.95 turns, which rounds
        // to 1, so the start becomes -3.0 + 2π ≈ 3.28 and the blend takes the short way; the new
        // value is written into the first point itself.
        from.setPreRoll((int) Math.round((to.getPreRoll() - fromRoll) / (2 * Math.PI)) * 2 * (float) Math.PI + fromRoll);

        // calculate roll/fov/dist/modelAlpha
        float modelAlpha = -1;
        float preRoll = (float) (from.getPreRoll() + ((to.getPreRoll() - from.getPreRoll()) * t));
        float fov = (float) (from.getFov() + ((to.getFov() - from.getFov()) * t));
        float dist = (float) (from.getDistance() + ((to.getDistance() - from.getDistance()) * t));

        Quaternionf fromQ = PoseMath.toQuaternion(from);
        Quaternionf toQ = PoseMath.toQuaternion(to);

        // Slerping into a new quaternion leaves fromQ unchanged.
        Quaternionf q = fromQ.slerp(toQ, (float) t, new Quaternionf());

        // Both are needed: the resolve helpers return -1 without them, and the bent curve needs
        // the config of fovCurve.
        if (videoSize != null && fovCurve != null) {
            EyePointManager.EyePoint fromPoint = new EyePointManager.EyePoint();
            fromPoint.fov = resolveFov(from, videoSize, fovCurve);
            fromPoint.distance = resolveDistance(from, videoSize, fovCurve);
            fromPoint.modelAlpha = resolveModelAlpha(from, videoSize, fovCurve);

            EyePointManager.EyePoint toPoint = new EyePointManager.EyePoint();
            toPoint.fov = resolveFov(to, videoSize, fovCurve);
            toPoint.distance = resolveDistance(to, videoSize, fovCurve);
            toPoint.modelAlpha = resolveModelAlpha(to, videoSize, fovCurve);
            EyePointManager.EyePoint eye;

            FovInterpCurveApei bent = new FovInterpCurveApei(fovCurve.getmFovInterpCurveConfig(), fromPoint, toPoint);
            eye = bent.getEyePointWithRatio((float) t);
            dist = (float) eye.distance;
            fov = (float) eye.fov;
            modelAlpha = (float) eye.modelAlpha;
        }

        // When both end points have zero roll, the no-roll build below replaces this result.
        result = PoseMath.buildPoint(q, preRoll, fov, dist, position, null);
        if (from.getRoll() == 0 && to.getRoll() == 0) {
            result = PoseMath.buildPointNoRoll(q, preRoll, fov, dist, position, null);
        }
        result.setModelAlpha(modelAlpha);
        return result;
    }

    /**
     * A stored model alpha within 0 to 1 is used directly; outside that range the point's fov and
     * distance, with aspect videoSize[0] / videoSize[1] (1920 by 1080 gives about 1.78), are
     * mapped to a real x fov and the curve is asked for the matching eye values.
     */
    public static float resolveModelAlpha(StatePoint point, int[] videoSize, FovInterpCurve pano) {
        if (videoSize == null || pano == null) {
            return -1;
        }
        float modelAlpha = point.getModelAlpha();
        if (!(modelAlpha < 0 || modelAlpha > 1)) {
            return point.getModelAlpha();
        }

        float aspect = videoSize[0] * 1f / videoSize[1];
        return (float) pano.getCameraYFovRadWithRealXFovRad((float) FovInterpCurve.getInterpGetRealXFovRadWithYFovRad(point.getFov(), point.getDistance(), aspect)).modelAlpha;
    }

    /**
     * Same rule as resolveModelAlpha, returning the fov of the derived eye values, or the stored
     * fov when model alpha is within 0 to 1; -1 without a size or curve.
     */
    public static float resolveFov(StatePoint point, int[] videoSize, FovInterpCurve pano) {
        if (videoSize == null || pano == null) {
            return -1;
        }
        float modelAlpha = point.getModelAlpha();
        if (modelAlpha < 0 || modelAlpha > 1) {
            float aspect = videoSize[0] * 1f / videoSize[1];
            return (float) pano.getCameraYFovRadWithRealXFovRad((float) FovInterpCurve.getInterpGetRealXFovRadWithYFovRad(point.getFov(), point.getDistance(), aspect)).fov;
        } else {
            return point.getFov();
        }
    }

    /**
     * Same rule as resolveFov, returning the derived distance, or the stored distance when model
     * alpha is within 0 to 1.
     */
    public static float resolveDistance(StatePoint point, int[] videoSize, FovInterpCurve pano) {
        if (videoSize == null || pano == null) {
            return -1;
        }
        float modelAlpha = point.getModelAlpha();
        if (modelAlpha < 0 || modelAlpha > 1) {
            float aspect = videoSize[0] * 1f / videoSize[1];
            return (float) pano.getCameraYFovRadWithRealXFovRad((float) FovInterpCurve.getInterpGetRealXFovRadWithYFovRad(point.getFov(), point.getDistance(), aspect)).distance;
        } else {
            return point.getDistance();
        }
    }
}
