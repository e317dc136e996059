/*
 * Holds a time-ordered list of camera state points that a subclass interpolates, and answers the
 * track's boundary points. When startTime or endTime is above zero, getFirstPoint and getLastPoint
 * pick the stored point that brackets that time from outside and re-time a copy to it. setPoints
 * pads the list with re-timed copies so that it reaches those times. Any offset is added to the
 * yaw, roll and pitch of the boundary points, and clones share the points but own their list.
 */
package app.player.interp;

import android.view.animation.Interpolator;

import com.melsatra.algorithm.SmoothPoints;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractPointTrack implements CurveSegment, Serializable, Cloneable {

    /**
     * Kept in ascending time order: the scans in getFirstPoint and getLastPoint and the padding in
     * setPoints treat the first entry as earliest and the last as latest.
     */
    public ArrayList<StatePoint> points = new ArrayList<>();

    /**
     * Null means boundary points are returned unshifted.
     */
    public PointOffset offset = null;

    public int priority = 0;

    /**
     * -1 marks a bound as unset; getFirstPoint and getLastPoint trim only to a bound above zero,
     * so a bound of exactly 0 acts like unset.
     */
    public double startTime = -1;
    public double endTime = -1;

    public boolean dirty;

    public Interpolator interpolator;
    /**
     * Not serialized; SmoothPointTrack rebuilds it on its next evaluate call while it is null.
     */
    public transient SmoothPoints smoothPoints;
    public boolean enabled = true;

    public void removeLastPoint() {
        // Throws IndexOutOfBoundsException on an empty list.
        points.remove(points.size() - 1);
    }

    @Override
    public StatePoint getFirstPoint(int[] videoSize) {
        StatePoint result;
        // Example with points at 0, 2 and 4 s and startTime 3: the first point later than 3 is at
        // index 2, so the 2 s point is copied and re-timed to 3 s.
        if (startTime > 0) {
            StatePoint found = null;
            for (int i = 0; i < points.size(); i++) {
                if (points.get(i).getTime() > startTime) {
                    // When even the first point is later than startTime there is no earlier point,
                    // so that first point is used.
                    if (i > 0) {
                        found = points.get(i - 1).clone();
                        break;
                    }
                    found = points.get(i).clone();
                    break;
                }
            }
            // No point is later than startTime, so the last point stands in; with startTime 5 and
            // the points above, the 4 s point is re-timed to 5 s.
            if (found == null) {
                found = ((StatePoint) ListUtil.getFromEnd(points, 1)).clone();
            }
            found.setTime(startTime);
            result = found;
        } else {
            // Without a start bound the first point is copied as it is.
            result = points.get(0).clone();
        }
        if (offset != null) {
            result.setYaw(result.getYaw() + offset.yawOffset);
            result.setPreRoll(result.getPreRoll() + offset.rollOffset);
            result.setPitch(result.getPitch() + offset.pitchOffset);
            // fov and distance offsets are always zero
            result.setFov(result.getFov() + 0.0F);
            result.setDistance(result.getDistance() + 0.0F);
        }
        return result;
    }

    @Override
    public StatePoint getLastPoint(int[] videoSize) {
        StatePoint result;
        if (endTime > 0) {
            StatePoint found = null;
            // Mirror of getFirstPoint: scanning back, the first point earlier than endTime is
            // found and its successor is used, so with points at 0, 2 and 4 s and endTime 3 the 4
            // s point is re-timed to 3 s.
            for (int i = points.size() - 1; i >= 0; i--) {
                if (points.get(i).getTime() < endTime) {
                    if (i < points.size() - 1) {
                        found = points.get(i + 1).clone();
                    } else {
                        found = points.get(i).clone();
                    }
                    break;
                }
            }
            // Every point is at or after endTime, so the first point is used.
            if (found == null) {
                found = points.get(0).clone();
            }
            found.setTime(endTime);
            result = found;
        } else {
            result = ((StatePoint) ListUtil.getFromEnd(points, 1)).clone();
        }
        if (offset != null) {
            result.setYaw(result.getYaw() + offset.yawOffset);
            result.setPreRoll(result.getPreRoll() + offset.rollOffset);
            result.setPitch(result.getPitch() + offset.pitchOffset);
            // fov and distance offsets are always zero
            result.setFov(result.getFov() + 0.0F);
            result.setDistance(result.getDistance() + 0.0F);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        String hashSource = new String();
        for (int i = 0; i < points.size(); i++) {
            StatePoint point = points.get(i);
            hashSource = point.getDistance()
                    + point.getFov()
                    + point.getPitch()
                    + Arrays.toString(point.getPositionValues())
                    + point.getRoll()
                    + point.getTime()
                    + point.getYaw();
        }
        return hashSource.hashCode();
    }

    @Override
    public final String toString() {
        // The times come from getFirstPoint and getLastPoint, so they show the trimmed bounds
        // rather than the raw first and last point times.
        return "type = " + getClass()
                + ", startTime = " + getFirstPoint(null).getTime()
                + ", endTime = " + getLastPoint(null).getTime()
                + ", offset = " + offset
                + ", priority = " + priority;
    }

    public final void setPoints(List<StatePoint> statePoints) {
        // The list object stays the same; only its contents are replaced with the given points.
        points.clear();
        points.addAll(statePoints);
        // Pads the front when the first given point starts after startTime: with points at 2 and 4
        // s, startTime 1 and endTime 6 the list becomes 1, 2, 4 and 6 s, each added end being a
        // copy of the nearest given point.
        if (startTime > 0 && !statePoints.isEmpty() && statePoints.get(0).getTime() > startTime) {
            StatePoint first = statePoints.get(0).clone();
            first.setTime(startTime);
            points.add(0, first);
        }
        // This check has no above-zero guard, but with the unset value -1 nothing is appended
        // unless a point's time is below -1.
        if (!statePoints.isEmpty() && statePoints.get(statePoints.size() - 1).getTime() < endTime) {
            StatePoint last = statePoints.get(statePoints.size() - 1).clone();
            last.setTime(endTime);
            points.add(last);
        }
    }

    @Override
    public CurveSegment clone() {
        try {
            // The clone gets its own points list, holding the same points, so setPoints and
            // removeLastPoint on it leave the original alone; offset and smoothPoints are shared.
            AbstractPointTrack copy = (AbstractPointTrack) super.clone();
            copy.points = new ArrayList<>(points);
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot be reached while the class implements Cloneable; it is rethrown unchecked so
            // clone needs no throws clause.
            throw new RuntimeException(e);
        }
    }
}
