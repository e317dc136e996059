/*
 * Runs a repeating RxJava interval timer whose ticks ask the poller's camera for its battery
 * state. The first tick fires 10 seconds after startPolling and later ticks follow every 10
 * seconds. Ticks are counted on the io scheduler and delivered on the Android main thread.
 */
package camera.polling;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.log.CameraLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class BasePoller {

    /**
     * Both values are seconds, because they are passed to Observable.interval with
     * TimeUnit.SECONDS.
     */
    public final int initialDelay = 10;
    public final int period = 10;

    public Disposable subscription;

    public BasePoller() {
        CameraLogger.getLogger(this.getClass().getName());
    }

    public final void startPolling() {
        // A second call is ignored while a subscription exists, so at most one timer runs per
        // poller.
        if (subscription != null) {
            return;
        }
        subscription = Observable.interval(initialDelay,
                period,
                TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTick);
    }

    // Requests the battery state of the camera held by the battery poller
    public final void onTick(Long tick) {
        // The cast works only when the poller is a BatteryPoller; a null camera turns the tick
        // into a no-op.
        BaseCamera camera = ((BatteryPoller) this).camera;
        if (camera != null) {
            camera.fetchBatteryState();
        }
    }
}
