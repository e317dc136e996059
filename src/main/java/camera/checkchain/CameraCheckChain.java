/*
 * Runs a list of camera checks in order for one BaseCamera, tracking progress with an atomic index
 * and a running flag. startCheck resets the index, starts the first check with this chain as its
 * second argument, and notifies the CheckChainListener. continueCurrentCheck later resumes the
 * check at the current index if that check reports it is waiting. The checks list is a
 * synchronized copy of the list passed in.
 */
package camera.checkchain;

import android.os.Handler;
import android.os.Looper;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;
import com.melsatra.insta360.basecamera.log.CameraLogger;

import camera.check.CheckListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class CameraCheckChain implements CheckListener {
    public static final CameraLogger logger;
    public final BaseCamera camera;
    public final List<ICameraCheck> checks = Collections.synchronizedList(new ArrayList<ICameraCheck>());
    /**
     * A value of -1 means no check has started; startCheck moves it to 0 before it starts the
     * first check.
     */
    public final AtomicInteger checkIndex = new AtomicInteger(-1);
    /**
     * Set by startCheck and cleared nowhere in this class, so a second startCheck call on the same
     * instance does nothing.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final CheckChainListener listener;

    public CameraCheckChain(final BaseCamera camera, final List<ICameraCheck> checks, final CheckChainListener listener) {
        super();
        new Handler(Looper.getMainLooper());
        this.camera = camera;
        // A null list yields an empty chain, which startCheck reports at once through
        // onChecksFinished.
        if (checks != null) {
            this.checks.addAll(checks);
        }
        this.listener = listener;
    }

    public final void continueCurrentCheck() {
        if (!this.running.get()) {
            return;
        }
        // Only an upper bound is checked: with three checks, index 2 resumes the last one and
        // index 3 is just logged.
        if (this.checkIndex.get() < this.checks.size()) {
            final ICameraCheck check = this.checks.get(this.checkIndex.get());
            if (check.isWaiting()) {
                CameraCheckChain.logger.sd("continueCameraCheck: " + check.getClass().getSimpleName());
                check.continueCheck();
            }
        }
        else {
            CameraCheckChain.logger.sd("continueCameraCheck, but index not match, checkIndex: " + this.checkIndex.get());
        }
    }

    public final void startCheck() {
        if (!this.running.get()) {
            this.running.set(true);
            this.checkIndex.set(-1);
            if (!this.running.get()) {
                return;
            }
            if (this.checkIndex.get() + 1 < this.checks.size()) {
                final ICameraCheck check = this.checks.get(this.checkIndex.incrementAndGet());
                CameraCheckChain.logger.sd("startCheck: " + check.getClass().getSimpleName());
                // The listener may be null and, when present, is told before check.startCheck
                // runs.
                if (this.listener != null) {
                    this.listener.onCheckStarting(check);
                }
                check.startCheck(this.camera, this);
            }
            else if (this.listener != null) {
                this.listener.onChecksFinished();
            }
        }
    }

    static {
        logger = CameraLogger.getLogger(CameraCheckChain.class);
    }
}
