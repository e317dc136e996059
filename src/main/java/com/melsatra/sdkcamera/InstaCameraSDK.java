/*
 * Initializes the camera SDK once with the Android Application: the external storage directory
 * first, then the camera module and the manager, then version comparison and logging hooks.
 */
package com.melsatra.sdkcamera;

import android.app.Application;

import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.insta360.basecamera.camera.utils.FirmwareHelper;
import com.melsatra.sdkcamera.camera.InstaCameraManager;

import app.util.ExternalDirHolder;
import app.util.VersionUtils;
import camera.logging.CameraLogCallback;

public class InstaCameraSDK {

    public static void init(Application application) {
        ExternalDirHolder.initExternalDir(application);
        CameraModule.init(application);
        InstaCameraManager.getInstance().init();

        // Firmware version checks in FirmwareHelper then use VersionUtils.compareVersion as their
        // ordering.
        FirmwareHelper.setVersionComparator(VersionUtils::compareVersion);
        CameraModule.setLoggerCallback(new CameraLogCallback());
    }
}
