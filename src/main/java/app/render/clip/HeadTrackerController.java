/*
 * Turns fused accelerometer and gyroscope readings into an orientation quaternion for a video
 * player. Enabling starts an OrientationTracker, whose filter runs on its own sensor thread. Each
 * getOrientation call predicts the head pose a little ahead and multiplies it by the tracker's
 * fixed rotation. It then remaps the axes, applies the player's display orientation and optional
 * Euler compensation, and can slerp from the previous result. Static counters, shared by all
 * instances, track how many controllers exist and how many are tracking. Disabling stops the
 * sensor tracker only once that shared enable count returns to zero.
 */
package app.render.clip;

import android.content.Context;
import android.opengl.Matrix;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.ui.player.video.VideoHeadTrackerListener;

import java.util.Arrays;

public final class HeadTrackerController {
    public static final MediaLogger LOG;
    /**
     * Slerp weight toward the new orientation during the countdown: 0.1 moves a tenth of the way
     * per call.
     */
    public final float smoothingFactor;
    public final Context mContext;
    public OrientationTracker sensorTracker;
    public HeadTrackerListener listener;
    /**
     * Shared by all instances: incremented by the constructor and decremented by destroy.
     */
    public static int sInstanceCounter;
    /**
     * Controllers currently tracking, counted across all instances.
     */
    public static int sEnableCounter;
    /**
     * Last head-view matrix that contained no NaN.
     */
    public float[] mSensorHeadViewMatrix;
    public final float[] mTmpHeadViewMatrix;
    public Matrix4f mHeadViewMatrix;
    public Quaternionf orientation;
    /**
     * Value handed to callers. While disabled it is returned unchanged, and disabling resets it to
     * identity.
     */
    public Quaternionf lastOrientation;
    public boolean enabled;
    public boolean tracking;
    /**
     * Fallback display orientation when no listener is set; fixed at 0, so it adds no rotation.
     */
    public final int displayRotation;
    /**
     * Start value for frameCountdown on each enable and each NaN reset; the default -1 gives no
     * smoothed calls.
     */
    public int initialCountdown;
    public int frameCountdown;
    /**
     * When true, orientation is rebuilt from its yaw, a pitch derived from the z Euler angle, and
     * rollOffset.
     */
    public boolean eulerCompensated;
    /**
     * Passed as the z angle, in radians, of the compensated rotateYXZ quaternion; -1.0 by default.
     */
    public double rollOffset;

    public HeadTrackerController(Context context) {
        this.smoothingFactor = 0.1F;
        this.frameCountdown = 0;
        this.enabled = false;
        this.eulerCompensated = true;
        this.rollOffset = -1.0F;
        this.initialCountdown = -1;
        this.mSensorHeadViewMatrix = new float[16];
        this.mTmpHeadViewMatrix = new float[16];
        this.mHeadViewMatrix = new Matrix4f();
        this.orientation = new Quaternionf();
        this.lastOrientation = new Quaternionf();
        this.tracking = false;
        this.displayRotation = 0;
        this.mContext = context;
        if (null == this.sensorTracker) {
            this.sensorTracker = new OrientationTracker(context.getApplicationContext());
        }

        ++sInstanceCounter;
    }

    /**
     * Only state changes do work. Enabling a disabled controller rearms the countdown and starts
     * tracking. Disabling a tracking one decrements the shared count, stops the sensor at zero and
     * resets lastOrientation. Passing the current state only reassigns enabled.
     */
    public final void setEnabled(boolean enable) {
        if (enable && !this.enabled) {
            this.frameCountdown = this.initialCountdown;
            if (!this.tracking && null != this.sensorTracker) {
                this.tracking = true;
                this.sensorTracker.start();
                ++sEnableCounter;
            }
        } else if (this.enabled && !enable && this.tracking && null != this.sensorTracker) {
            this.tracking = false;
            --sEnableCounter;
            if (sEnableCounter != 0) {
                LOG.e("stopTracking sEnableCounter not 0");
            }

            if (null != this.sensorTracker && 0 == sEnableCounter) {
                this.sensorTracker.stop();
            }

            // A new identity quaternion, so calls while disabled report no rotation.
            this.lastOrientation = new Quaternionf();
        }

        this.enabled = enable;
    }

    /**
     * While enabled, each call runs the whole pipeline and may use up one countdown step; while
     * disabled it returns lastOrientation without reading the sensors.
     */
    public final Quaternionf getOrientation() {
        if (!this.enabled) {
            LOG.d("HeaderTrackerController is not enable");
            return this.lastOrientation;
        } else {
            System.arraycopy(this.mSensorHeadViewMatrix, 0, this.mTmpHeadViewMatrix, 0, this.mSensorHeadViewMatrix.length);
            OrientationTracker tracker = this.sensorTracker;
            float[] headView = this.mTmpHeadViewMatrix;
            if (16 > headView.length) {
                throw new IllegalArgumentException("Not enough space to write the result");
            }
            // The filter is also the lock the sensor thread holds while feeding samples, so the
            // prediction and lastGyroTime are read together.
            synchronized (tracker.filter) {
                // Predict ahead by the time since the last gyro sample plus 1/30 s
                double secondsAhead = (System.nanoTime() - tracker.lastGyroTime) * 1e-09 + 0.03333333333333333;
                double[] predicted = tracker.filter.getPredictedGLMatrix(secondsAhead);
                for (double value : predicted) {
                    // Any NaN resets the filter so later predictions start over; a NaN that still
                    // reaches the head view is caught by the check below.
                    if (Double.isNaN(value)) {
                        tracker.filter.reset();
                        break;
                    }
                }
                for (int index = 0; index < headView.length; index++) {
                    tracker.predictedMatrix[index] = (float) predicted[index];
                }
            }
            // The predicted pose times the tracker's fixed -90° X rotation, written into
            // mTmpHeadViewMatrix.
            Matrix.multiplyMM(headView, 0, tracker.predictedMatrix, 0, tracker.rotationMatrix, 0);
            float[] newMatrix = this.mTmpHeadViewMatrix;
            int length = newMatrix.length;

            boolean valid = true;
            int i;
            for (i = 0; i < length; ++i) {
                if (Float.isNaN(newMatrix[i])) {
                    LOG.w("updateHeadTracker mTmpHeadViewMatrix value invalid: " + Arrays.toString(this.mTmpHeadViewMatrix));
                    valid = false;
                    break;
                }
            }

            Vector3f eulerAngles;
            double pitchDegree;
            // An invalid head view keeps the previous orientation
            if (valid) {
                // Only a NaN-free head view replaces the stored one.
                System.arraycopy(this.mTmpHeadViewMatrix, 0, this.mSensorHeadViewMatrix, 0, this.mTmpHeadViewMatrix.length);
                this.mHeadViewMatrix.set(this.mSensorHeadViewMatrix);
                // Remap the sensor head view into the player's axis convention
                Matrix4f matrix = new Matrix4f(0.0F, 0.0F, 1.0F, 0.0F, -1.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, (float) 1);
                // mulLocal puts the inverse of this axis matrix on the left of the head view.
                this.mHeadViewMatrix.mulLocal(matrix.invert());
                // Rebuilds the rotation from permuted and negated 3×3 entries with zero
                // translation; orientation then reads it as a normalized rotation.
                this.mHeadViewMatrix = new Matrix4f(-this.mHeadViewMatrix.m21(), this.mHeadViewMatrix.m11(), this.mHeadViewMatrix.m01(), 0.0F, this.mHeadViewMatrix.m20(), -this.mHeadViewMatrix.m10(), -this.mHeadViewMatrix.m00(), 0.0F, -this.mHeadViewMatrix.m22(), this.mHeadViewMatrix.m12(), this.mHeadViewMatrix.m02(), 0.0F, 0.0F, 0.0F, 0.0F, (float) 1);
                this.orientation.setFromNormalized(this.mHeadViewMatrix);
                // The display orientation in degrees comes from the player when a listener is set,
                // which must then be a VideoHeadTrackerListener because it is cast.
                i = this.displayRotation;
                if (this.listener != null) {
                    i = ((VideoHeadTrackerListener) this.listener).player.getHeadTrackerOrientation();
                }

                Matrix4f jokMatrix;
                // 90, 180 and 270 add that rotation about Y; any other value leaves orientation
                // unchanged.
                switch (i) {
                    case 90:
                        jokMatrix = this.orientation.get(new Matrix4f());
                        jokMatrix.rotate((float) Math.toRadians((double) 90.0F), 0.0F, 1.0F, 0.0F);
                        this.orientation.setFromNormalized(jokMatrix);
                        break;
                    case 180:
                        jokMatrix = this.orientation.get(new Matrix4f());
                        jokMatrix.rotate((float) Math.toRadians((double) 180.0F), 0.0F, 1.0F, 0.0F);
                        this.orientation.setFromNormalized(jokMatrix);
                        break;
                    case 270:
                        jokMatrix = this.orientation.get(new Matrix4f());
                        jokMatrix.rotate((float) Math.toRadians((double) 270.0F), 0.0F, 1.0F, 0.0F);
                        this.orientation.setFromNormalized(jokMatrix);
                }

                if (null != this.orientation) {
                    eulerAngles = (new Quaternionf()).set(this.orientation).getEulerAnglesYXZ(new Vector3f());
                    // Pitch is π/2 minus the z Euler angle, in radians: z = 0.5 gives about 1.071.
                    pitchDegree = -((double) eulerAngles.z - 1.5707963267948966);
                    if (this.eulerCompensated) {
                        Quaternionf offY2 = (new Quaternionf()).rotateYXZ(eulerAngles.y(), (float) pitchDegree, (float) this.rollOffset);
                        this.orientation.set(offY2);
                    }
                }
            }

            // Smooths the first frameCountdown calls after an enable or reset. Slerp runs on a
            // copy, so lastOrientation moves 10% toward the new orientation per call without being
            // changed in place.
            if (this.frameCountdown > 0) {
                --this.frameCountdown;
                Quaternionf origin = (new Quaternionf()).set(this.lastOrientation);
                Quaternionf slerpQuat = origin.slerp(this.orientation, this.smoothingFactor);
                eulerAngles = (new Quaternionf()).set(slerpQuat).getEulerAnglesYXZ(new Vector3f());
                pitchDegree = -((double) eulerAngles.z - 1.5707963267948966);
                double rollDegree = Math.toDegrees(pitchDegree);
                // The same compensation is applied to the smoothed yaw and pitch.
                if (this.eulerCompensated) {
                    double yDegree = Math.toDegrees(eulerAngles.x());
                    Quaternionf offY2 = (new Quaternionf()).rotateYXZ(eulerAngles.y(), (float) pitchDegree, (float) this.rollOffset);
                    this.lastOrientation = offY2;
                } else {
                    double yDegree = Math.toDegrees(eulerAngles.x());
                    this.lastOrientation = slerpQuat;
                }
            } else {
                // This is the same object as orientation, so later in-place updates to orientation
                // show through the quaternion already returned.
                this.lastOrientation = this.orientation;
            }

            // Float.compare treats NaN as equal to NaN, so each test is true only for a NaN
            // component.
            if (Float.compare(Float.NaN, this.orientation.w) == 0 || Float.compare(Float.NaN, this.orientation.x) == 0 || Float.compare(Float.NaN, this.orientation.y) == 0 || Float.compare(Float.NaN, this.orientation.z) == 0) {
                LOG.t(new Exception("HeadTracker obtain NaN, reset"));
                this.frameCountdown = this.initialCountdown;
                if (null != this.sensorTracker && true == this.tracking) {
                    this.sensorTracker.stop();
                }

                // Replaces the tracker with a fresh filter and restarts it if tracking was on;
                // sEnableCounter stays as it was.
                this.sensorTracker = new OrientationTracker(this.mContext);
                if (true == this.tracking) {
                    this.sensorTracker.start();
                }
            }

            return this.lastOrientation;
        }
    }

    /**
     * Decrements the shared instance count and stops this controller's own tracker in both
     * branches, logging an error when other instances remain.
     */
    public final void destroy() {
        --sInstanceCounter;
        if (0 == sInstanceCounter) {
            try {
                if (null != this.sensorTracker) {
                    this.sensorTracker.stop();
                    this.sensorTracker = null;
                }
            } catch (Throwable e) {
                LOG.e(e.getMessage());
            }
        } else {
            LOG.e("destroy when sInstanceCounter not 0");

            try {
                if (null != this.sensorTracker) {
                    this.sensorTracker.stop();
                    this.sensorTracker = null;
                }
            } catch (Throwable e) {
                LOG.e(e.getMessage());
            }
        }

        this.orientation = null;
        this.mHeadViewMatrix = null;
        this.mSensorHeadViewMatrix = null;
    }

    static {
        LOG = MediaLogger.getLogger(HeadTrackerController.class);
        sInstanceCounter = 0;
        sEnableCounter = 0;
    }
}
