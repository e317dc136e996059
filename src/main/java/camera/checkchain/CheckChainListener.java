/*
 * Callbacks from CameraCheckChain.startCheck: one before a check starts, one when there is none to
 * start.
 */
package camera.checkchain;

import com.melsatra.insta360.basecamera.camera.check.ICameraCheck;

public interface CheckChainListener {
    void onCheckStarting(ICameraCheck check);

    void onChecksFinished();
}
