/*
 * Holds the single shared InstaCameraManager, created when this holder class is first initialized.
 */
package com.melsatra.sdkcamera.camera;

public abstract class InstaCameraManagerHolder {

    public static final InstaCameraManager instance = new InstaCameraManager();
}
