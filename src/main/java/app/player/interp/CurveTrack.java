/*
 * Holds a main and an auxiliary list of curve segments and answers time queries on them, with the
 * instance methods synchronized on the track. evaluate picks the main segment covering a time,
 * evaluates any covering auxiliary segment first and hands that result to the main segment as its
 * base point. clampTime and findSegmentIndex work from start times alone, while findSegment also
 * checks end times with a 1e-6 tolerance.
 */
package app.player.interp;

import com.melsatra.arvbmg.fovInterpCurve.FovInterpCurve;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲线轨迹实现
 *
 */
public final class CurveTrack {
    public final ArrayList mainSegments = new ArrayList();//主要的曲线片段列表
    public final ArrayList subSegments = new ArrayList();//次要的曲线片段列表

    /**
     * Clears first, so the call replaces both lists rather than appending to them.
     */
    public final synchronized void setSegments(ArrayList segments, ArrayList auxSegments) {
        this.clear();
        this.mainSegments.addAll(segments);
        this.subSegments.addAll(auxSegments);
    }

    public final synchronized double clampTime(double time, int[] screenSize) {
        if (this.mainSegments != null && this.mainSegments.size() > 0) {
            int i = this.findSegmentIndex(time, screenSize);
            // The index is the last segment starting at or before time. With segments starting at
            // 0 and 5, time 7 picks index 1 and, if that segment ends at 6, yields 6; a time
            // before the first start yields -1.
            return i < 0 ? -1.0 : Math.min(time,((AbstractPointTrack)this.mainSegments.get(i)).getLastPoint(screenSize).getTime());
        } else {
            return -1.0;
        }
    }

    public final synchronized void clear() {
        this.mainSegments.clear();
        this.subSegments.clear();
    }

    public final synchronized StatePoint evaluate(double time, double curveTime, int[] screenSize, FovInterpCurve fovInterpCurve) {
        CurveSegment evaluate = findSegment(this.mainSegments, time, screenSize);
        if (evaluate == null) {
            return null;
        } else {
            CurveSegment segmentAux = findSegment(this.subSegments, time, screenSize);
            StatePoint fov = segmentAux != null ? segmentAux.evaluate(time, curveTime, screenSize, fovInterpCurve, null) : null;
            StatePoint evaluateFov = evaluate.evaluate(time, curveTime, screenSize, fovInterpCurve, fov);
            return evaluateFov;
        }
    }

    public static CurveSegment findSegment(List list, double time, int[] screenSize) {
        int i = -1;
        for (int index = 0; index < list.size(); ++index) {
            double time1 = ((CurveSegment) list.get(index)).getFirstPoint(screenSize).getTime();
            // 片段已在时间之后开始，停止查找
            if (time != time1 && !(time > time1) && !(Math.abs(time - time1) < 1.0E-6D)) {
                break;
            }

            if (time != (time1 = ((CurveSegment) list.get(index)).getLastPoint(screenSize).getTime()) && !(time < time1) && !(Math.abs(time - time1) < 1.0E-6D)) {
                continue;
            }

            // A covering segment of priority 0 that is directly followed by one of priority 1 wins
            // at once; otherwise the scan goes on and the last covering segment wins.
            if (index + 1 < list.size() && ((AbstractPointTrack) list.get(index + 1)).priority == 1 && ((AbstractPointTrack) list.get(index)).priority == 0) {
                i = index;
                break;
            }

            i = index;
        }

        if (i > -1) {
            return (CurveSegment) list.get(i);
        }
        return null;
    }

    public final synchronized int findSegmentIndex(double time, int[] screensize) {
        if (this.mainSegments != null && this.mainSegments.size() > 0) {
            int result = -1;
            for (int index = 0; index < this.mainSegments.size() && time >= ((CurveSegment) this.mainSegments.get(index)).getFirstPoint(screensize).getTime(); ++index) {
                result = index;
            }
            return result;
        }
        return -1;
    }
}
