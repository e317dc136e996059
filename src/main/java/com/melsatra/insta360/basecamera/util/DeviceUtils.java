package com.melsatra.insta360.basecamera.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.melsatra.insta360.basecamera.CameraModule;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Identity of the phone for the camera services.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * A stable id of this phone: derived from the Android id and the device model, so it stays
     * the same across installs on one phone.
     */
    public static String getCustomizedDeviceID() {
        Context context = CameraModule.getApplication();
        // Without an application context or Android id, the seed is only manufacturer plus model,
        // so phones of one model then share an id.
        String androidId = context != null
                ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
        String seed = (androidId != null ? androidId : "") + Build.MANUFACTURER + Build.MODEL;
        // A name-based (version 3) UUID with the dashes removed: 32 hex characters, always the
        // same for the same seed.
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
