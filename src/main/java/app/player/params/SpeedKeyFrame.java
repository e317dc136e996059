/*
 * Mutable record for one speed segment between startTime and endTime. It has a type code, which
 * describe prints as freeze for 1, curve for 2 and Speed for any other value, plus curve factors
 * and edit flags. fillDerivedValue computes whichever of speed and duration the type treats as
 * derived. Frames sort by startTime, and clone makes a field-by-field copy.
 */
package app.player.params;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 变速
 */
public final class SpeedKeyFrame implements Comparable, Cloneable {
    public static final AtomicInteger idSequence = new AtomicInteger(0);
    public int mid = -1;
    public int junctionId = -1; // 记录衔接点id
    public int type;
    public double startTime; // 变速片段变速开始时间
    public double endTime; // 变速片段变速结束时间
    public double speed; // 变速
    public double duration; // 持续时间
    public boolean enabled = false;
    public boolean visible = true;
    public boolean locked = false;
    public Integer sourceId = null;

    // 自定义变速参数，用于曲线变速
    public int curveId = -1;                        // CurveSpeed id
    public double startFactor = 1.0;                // CurveSpeed 起始值，对应 startTime 的速度
    public double endFactor = 1.0;                  // CurveSpeed 结束值，对应 endTime 的速度
    public int curveGroupId = -1;

    public SpeedKeyFrame() {
    }

    public String describe() {
        return new StringBuilder()
                .append("{")
                .append("mid: ")
                .append(mid)
                .append(",")
                .append("type: ")
                .append(type == 1 ? "freeze" : type == 2 ? "curve" : "Speed")
                .append(",")
                .append("junctionId: ")
                .append(junctionId)
                .append(",")
                .append("mStartTime: ")
                .append(startTime)
                .append(", ")
                .append("mEndTime: ")
                .append(endTime)
                .append(", ")
                .append("mSpeed: ")
                .append(speed)
                .append(", mCurveGroupId: ")
                .append(curveGroupId)
                .append(", mStartFactor: ")
                .append(startFactor)
                .append(", ")
                .append("mEndFactor: ")
                .append(endFactor)
                .append("}")
                .toString();
    }

    /**
     * Types 0 and 2 derive duration from speed, type 1 derives speed from duration, and other
     * types change nothing. A zero divisor leaves the target field untouched. Example: startTime
     * 2, endTime 6, type 0 and speed 2 give duration |2-6|/2 = 2, while type 1 with duration 8
     * gives speed 0.5. The absolute span makes the order of start and end irrelevant, but a
     * negative speed still yields a negative duration.
     */
    public void fillDerivedValue() {
        if (type == 0) {
            if (speed != 0) {
                duration = Math.abs(startTime - endTime) / speed;
            }
        } else if (type == 1) {
            if (duration != 0) {
                speed = Math.abs(startTime - endTime) / duration;
            }
        } else if (type == 2) {
            if (speed != 0) {
                duration = Math.abs(startTime - endTime) / speed;
            }
        }
    }

    @Override
    public int compareTo(Object obj) {
        SpeedKeyFrame other = (SpeedKeyFrame) obj;
        return Double.compare(startTime, other.startTime);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof SpeedKeyFrame) {
            SpeedKeyFrame a = (SpeedKeyFrame) obj;
            return mid == a.mid && startTime == a.startTime && endTime == a.endTime && speed == a.speed &&
                    (startFactor == a.startFactor) &&
                    curveGroupId == a.curveGroupId && (endFactor == a.endFactor) &&
                    visible == a.visible && curveId == a.curveId;
        }
        return false;
    }

    @Override
    public String toString() {
        return describe();
    }

    @Override
    public SpeedKeyFrame clone() {
        final SpeedKeyFrame cur = new SpeedKeyFrame();
        cur.mid = mid;
        cur.junctionId = junctionId;
        cur.type = type;
        cur.startTime = startTime;
        cur.endTime = endTime;
        cur.speed = speed;
        cur.duration = duration;
        cur.enabled = enabled;
        cur.visible = visible;
        cur.locked = locked;
        cur.sourceId = sourceId;
        cur.curveId = curveId;
        cur.startFactor = startFactor;
        cur.endFactor = endFactor;
        cur.curveGroupId = curveGroupId;
        return cur;
    }
}
