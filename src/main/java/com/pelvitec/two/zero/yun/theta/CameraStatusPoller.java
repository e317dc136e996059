package com.pelvitec.two.zero.yun.theta;

/**
 * Asks the camera for the state of one command.
 */
final class CameraStatusPoller implements Runnable {

    private final ThetaActivity activity;
    /**
     * Each run asks the activity for the state of this command id.
     */
    final String id;

    CameraStatusPoller(ThetaActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        activity.checkStatus(id);
    }
}
