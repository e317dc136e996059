/*
 * Represents one tracked target with an ID, a time span and a class name. A native object behind
 * it answers time-based queries for the target's model state and its box on screen. TargetBox
 * holds the four screen corners returned by native code and offers pure Java geometry checks on
 * them.
 */
package com.melsatra.arvbmg.aieditor.autopanoeditor;

import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import org.joml.Quaterniond;
import org.joml.Vector2d;

public class AutoPanoTarget extends BMGNativeObjectRef {

    public int targetID;
    public double startTimeMs;
    public double endTimeMs;
    public String clsName;

    public static class TargetBox {
        public Vector2d lt;
        public Vector2d rt;
        public Vector2d rb;
        public Vector2d lb;

        /**
         * Needs at least four corners, read in the order lt, rt, rb, lb; fewer throws
         * ArrayIndexOutOfBoundsException. The Vector2d objects are kept by reference, not copied.
         */
        public TargetBox(Vector2d[] corners) {
            lt = corners[0];
            rt = corners[1];
            rb = corners[2];
            lb = corners[3];
        }

        private Vector2d sub(Vector2d p1, Vector2d p2) {
            return new Vector2d(p1.x - p2.x, p1.y - p2.y);
        }

        private double cross(Vector2d p1, Vector2d p2) {
            return p1.x * p2.y - p2.x * p1.y;
        }

        /**
         * True when the turns at rt and rb both have positive cross products. For lt (0,0), rt
         * (1,0), rb (1,1), lb (0,1): u=(1,0), v=(0,1), w=(-1,0), and both products are 1, so true.
         * The reverse corner order makes both -1, and collinear corners give 0, so either case is
         * false.
         */
        public boolean isFacingCamera() {
            Vector2d u = sub(rt, lt);
            Vector2d v = sub(rb, rt);
            Vector2d w = sub(lb, rb);

            double rightLine = cross(u, v);
            double bottomLine = cross(v, w);

            return rightLine > 0.0 && bottomLine > 0.0;
        }

        /**
         * True when the point is on the same side of all four edges, for either winding. In the
         * square above, (0.5,0.5) gives +1 on every edge. A point on an edge gets 0 for that edge
         * and counts as outside; the test is exact only for convex boxes.
         */
        public boolean isPointInside(Vector2d point) {
            Vector2d u = sub(rt, lt);
            Vector2d v = sub(rb, rt);
            Vector2d x = sub(lb, rb);
            Vector2d y = sub(lt, lb);

            Vector2d w = sub(point, lt);
            Vector2d p = sub(point, rt);
            Vector2d q = sub(point, rb);
            Vector2d r = sub(point, lb);

            double c1 = sign(cross(u, w));
            double c2 = sign(cross(v, p));
            double c3 = sign(cross(x, q));
            double c4 = sign(cross(y, r));

            return c1 == c2 && c2 == c3 && c3 == c4;
        }

        private double sign(double f) {
            return f != 0.0 ? f > 0.0 ? 1: -1 : 0.0;
        }

    }

    private native ModelState nativeGetModelStateByTime(double time);

    private native ModelState[] nativeGetModelStateListByTime(double[] times);

    private native TargetBox nativeGetTargetBoxOnScreen(double time, double[] rotationVector, double screenWidth, double screenHeight, double screenDistance);

    private native String nativeGetTargetBasicInfo();

    private native void nativeOutputRecorderSectionInfo(String path);

    private native ModelState nativeGetOriginPanoRenderView(double time);

    public AutoPanoTarget(int id, double startTime, double endTime, String clsName, long nativeObj) {
        super(nativeObj, "AutoPanoTarget");
        this.targetID = id;
        this.startTimeMs = startTime;
        this.endTimeMs = endTime;
        this.clsName = clsName;
    }

    public ModelState getModelStateByTime(double time) {
        return nativeGetModelStateByTime(time);
    }

    public ModelState[] getModelStateListByTime(double[] times) {
        return nativeGetModelStateListByTime(times);
    }

    /**
     * Packs the quaternion as x, y, z, w before the native call.
     */
    public TargetBox getTargetBoxOnScreen(double t, Quaterniond viewRotation, double screenWidth, double screenHeight, double screenDistance) {
        double[] rotationVector = new double[4];
        rotationVector[0] = viewRotation.x;
        rotationVector[1] = viewRotation.y;
        rotationVector[2] = viewRotation.z;
        rotationVector[3] = viewRotation.w;
        return nativeGetTargetBoxOnScreen(t, rotationVector, screenWidth, screenHeight, screenDistance);
    }

    public String getTargetBasicInfo() {
        return nativeGetTargetBasicInfo();
    }

    public void outputRecorderSectionInfo(String dirPath) {
        nativeOutputRecorderSectionInfo(dirPath);
    }

    public ModelState getOriginPanoRenderView(double time) {
        return nativeGetOriginPanoRenderView(time);
    }
}
