package com.melsatra.sdkcamera.upgrade;

/**
 * Progress and end of a firmware upload to the camera; exactly one of success, fail or cancel
 * ends it.
 */
public interface FwUpgradeListener {
    /**
     * May be called any number of times before the single ending callback.
     */
    void onUpgradeProgress(double progress);

    void onUpgradeSuccess();

    void onUpgradeFail(int errorCode, String message);

    void onUpgradeCancel();
}
