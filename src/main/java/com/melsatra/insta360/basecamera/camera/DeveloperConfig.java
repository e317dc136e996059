package com.melsatra.insta360.basecamera.camera;

/**
 * Developer settings a front end may hand to a camera controller.
 */
public final class DeveloperConfig {

    /**
     * Receives the camera options a developer build wants to override; no member is used by the
     * controllers of this build.
     */
    public interface CameraOptionsListener {
    }

    /**
     * The class only holds the nested interface and is never instantiated.
     */
    private DeveloperConfig() {
    }
}
