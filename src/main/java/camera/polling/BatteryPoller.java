/*
 * A poller bound to one camera, whose battery state each tick requests.
 */
package camera.polling;

import com.melsatra.insta360.basecamera.camera.BaseCamera;

public final class BatteryPoller extends BasePoller {

    public final BaseCamera camera;

    public BatteryPoller(BaseCamera camera) {
        this.camera = camera;
    }
}
