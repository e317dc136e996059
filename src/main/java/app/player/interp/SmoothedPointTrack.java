/*
 * A point track evaluated through a SmoothPoints smoother, which is built lazily from its points
 * and reused until addPoint clears it. Each point is paired with a relative point of equal time.
 * Where none is stored, one is derived by subtracting the pose of the covering base segment at
 * that time. Smoothed yaw, pitch and preRoll are added onto a base point when one is passed in, as
 * CurveTrack.evaluate does with an auxiliary segment's result, and are used as they are otherwise.
 */
package app.player.interp;

import android.view.animation.Interpolator;

import com.melsatra.algorithm.SmoothPoints;
import com.melsatra.arvbmg.fovInterpCurve.FovInterpCurve;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 *
 * 平滑点线轨迹
 *
 */
public final class SmoothedPointTrack extends AbstractPointTrack {
    /**
     * Relative poses, matched to points by exact time; evaluate returns null unless this list has
     * the same size as points.
     */
    public ArrayList relativePoints = new ArrayList();
    /**
     * Segments searched for the base pose when a point has no stored relative point; this may be
     * null.
     */
    public List baseSegments;

    @Override
    public final CurveSegment clone() {
        // The clone's removeLastPoint drops from its own relative points, not the original's.
        SmoothedPointTrack copy = (SmoothedPointTrack) super.clone();
        copy.relativePoints = new ArrayList(relativePoints);
        return copy;
    }

    @Override
    public final void removeLastPoint() {
        super.removeLastPoint();
        // Drops the last relative point too, since evaluate needs both lists to stay the same
        // size.
        if (!this.relativePoints.isEmpty()) {
            this.relativePoints.remove(this.relativePoints.size() - 1);
        }

    }

    @Override
    public final StatePoint evaluate(double time, double curveTime, int[] screenSize, FovInterpCurve interp, StatePoint point) {
        StatePoint statePoint;
        // A single point yields itself only at its exact time, and null at any other time.
        if (points.size() == 1) {
            if (points.get(0).getTime() == time) {
                statePoint = points.get(0);
            } else {
                statePoint = null;
            }

            return statePoint;
        } else if (!this.relativePoints.isEmpty() && this.relativePoints.size() == points.size()) {
            // Built once and then reused; addPoint sets it back to null so that the next call
            // rebuilds from the current points.
            if (this.smoothPoints == null) {
                ArrayList<SmoothPoints.Point> smoothInput = new ArrayList<>();

                for (int index = 0; index < this.relativePoints.size(); ++index) {
                    StatePoint sourcePoint = this.points.get(index);
                    Iterator iterator = this.relativePoints.iterator();

                    // 查找与当前点时间相同的相对点
                    StatePoint relativePoint;
                    // Takes the first relative point whose time equals the source point's time
                    // exactly.
                    do {
                        if (!iterator.hasNext()) {
                            relativePoint = null;
                            break;
                        }

                        relativePoint = (StatePoint) iterator.next();
                    } while (relativePoint == null || relativePoint.getTime() != sourcePoint.getTime());

                    if (relativePoint == null) {
                        double pointTime = sourcePoint.getTime();
                        double pointTime2 = sourcePoint.getTime();
                        List segments = this.baseSegments;
                        StatePoint basePoint;
                        if (segments != null) {
                            int found = -1;

                            // Scans the base segments with the same 1e-6 start and end tolerance
                            // as CurveTrack.findSegment and stops at the first segment starting
                            // after the time. Among covering segments, the scan stops once the
                            // next segment has a lower priority; otherwise the last covering one
                            // wins.
                            for (int segmentIndex = 0; segmentIndex < segments.size(); ++segmentIndex) {
                                double firstTime = ((CurveSegment) segments.get(segmentIndex)).getFirstPoint(null).getTime();
                                if (pointTime != firstTime && !(pointTime > firstTime) && !(Math.abs(pointTime - firstTime) < 1.0E-6D)) {
                                    break;
                                }

                                double lastTime = ((CurveSegment) segments.get(segmentIndex)).getLastPoint(null).getTime();
                                if (pointTime != lastTime && !(pointTime < lastTime) && !(Math.abs(pointTime - lastTime) < 1.0E-6D)
                                        || segments.get(segmentIndex) instanceof SlerpSegment
                                        && segments.get(segmentIndex) instanceof SlerpPointTrack) {
                                    continue;
                                }

                                found = segmentIndex;
                                if (segmentIndex + 1 < segments.size() && ((AbstractPointTrack) segments.get(segmentIndex + 1)).priority < ((AbstractPointTrack) segments.get(segmentIndex)).priority) {
                                    break;
                                }
                            }

                            if (found > -1) {
                                // Evaluated without a screen size, curve or base point, so its fov
                                // is not remapped.
                                basePoint = ((CurveSegment) segments.get(found)).evaluate(pointTime, pointTime2, null, null, null);
                            } else {
                                // When no segment covers the time, a fresh StatePoint with its
                                // default values serves as the base.
                                basePoint = new StatePoint();
                            }
                        } else {
                            basePoint = new StatePoint();
                        }

                        // 以基础片段为参照计算相对点
                        relativePoint = new StatePoint();
                        relativePoint.setTime(sourcePoint.getTime());
                        relativePoint.setFov(sourcePoint.getFov());
                        relativePoint.setDistance(sourcePoint.getDistance());
                        // For example, a source yaw of 1.2 over a base yaw of 0.5 gives a relative
                        // yaw of 0.7; fov and distance are copied unchanged.
                        relativePoint.setYaw(sourcePoint.getYaw() - basePoint.getYaw());
                        relativePoint.setPitch(sourcePoint.getPitch() - basePoint.getPitch());
                        relativePoint.setPreRoll(sourcePoint.getPreRoll() - basePoint.getPreRoll());
                    }

                    float fov = this.points.get(index).getFov();
                    // With a curve and a screen size, the smoother receives the real horizontal
                    // FOV, the same quantity that is mapped back to camera fov and distance after
                    // sampling.
                    if (interp != null && screenSize != null) {
                        fov = (float)FovInterpCurve.getInterpGetRealXFovRadWithYFovRad(this.points.get(index).getFov(), this.points.get(index).getDistance(), screenSize[0] * 1.0F / screenSize[1]);
                    }

                    SmoothPoints.Point smoothPoint = new SmoothPoints.Point();
                    smoothPoint.setFov(fov);
                    smoothPoint.setDistance(this.points.get(index).getDistance());
                    smoothPoint.setTime(relativePoint.getTime());
                    smoothPoint.setRoll(relativePoint.getRoll());
                    smoothPoint.setPitch(relativePoint.getPitch());
                    smoothPoint.setYaw(relativePoint.getYaw());
                    smoothPoint.setPreRoll(relativePoint.getPreRoll());
                    smoothInput.add(smoothPoint);
                }

                // prepare runs before any getPoint call on the new smoother.
                this.smoothPoints = new SmoothPoints(null, smoothInput);
                this.smoothPoints.prepare();
            }

            double startTime = this.points.get(0).getTime();
            double endTime = ((StatePoint) ListUtil.getFromEnd(this.points, 1)).getTime();
            // Times outside the first-to-last range, with both bounds included, give null.
            if (this.points.size() > 1 && time >= startTime && time <= endTime) {
                double timeRange = endTime - startTime;
                float ratio = (float) ((time - startTime) * 1.0D / timeRange);
                Interpolator interpolator = this.interpolator;
                // For example, start 0, end 10 and time 2.5 give a ratio of 0.25. The interpolator
                // may reshape it, and the scaled sample time is clamped back to between 0 and 10.
                double sampleTime = Math.max(startTime, Math.min(endTime, (interpolator != null ? interpolator.getInterpolation(ratio) : ratio) * timeRange + startTime));
                SmoothPoints.Point smoothed = this.smoothPoints.getPoint(sampleTime);
                float fov = smoothed.getFov();
                float distance = smoothed.getDistance();
                if (interp != null && screenSize != null) {
                    fov = (float)interp.getCameraYFovRadWithRealXFovRad(smoothed.getFov()).fov;
                    distance = (float)interp.getCameraYFovRadWithRealXFovRad(smoothed.getFov()).distance;
                }

                StatePoint result = new StatePoint();
                result.setDistance(distance);
                result.setTime(time);
                result.setFov(fov);
                // With a base point, roll keeps the new point's default; without one, it is set to
                // 0.
                if (point != null) {
                    float yaw = smoothed.getYaw();
                    result.setYaw(point.getYaw() + yaw);
                    float pitch = smoothed.getPitch();
                    result.setPitch(point.getPitch() + pitch);
                    float preRoll = smoothed.getPreRoll();
                    result.setPreRoll(point.getPreRoll() + preRoll);
                } else {
                    result.setYaw(smoothed.getYaw());
                    result.setPitch(smoothed.getPitch());
                    result.setRoll(0.0F);
                    result.setPreRoll(smoothed.getPreRoll());
                }

                return result;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Re-sorts after every add using the same int-truncated time compare, and resets
     * smoothPoints.
     */
    public final void addPoint(StatePoint point) {
        this.points.add(point);
        // List.sort is stable, so points whose times compare equal under the truncated difference
        // keep their insertion order.
        this.points.sort((Comparator<StatePoint>) (first, second) -> (int)(first.getTime() - second.getTime()));
        this.smoothPoints = null;
    }
}
