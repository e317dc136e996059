/*
 * Java side of a native playback tracker: the static block loads the media libraries before any
 * native method can run, and the no-arg constructor asks native code for a new object and wraps
 * its handle in NativeObjectRef under the "PwPlaybackTracker" name. setConfig flattens a PwEnvData
 * plus two flags into one native call, and the static setGlobalConfig passes sampling settings
 * that apply to all instances. dispatchInit goes straight to native code.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

import android.content.Context;

import com.melsatra.graphicpath.insmedia.InsMediaLibsLoader;
import com.melsatra.insbase.nativeref.NativeObjectRef;

public class PwPlaybackTracker extends NativeObjectRef {
    static {
        InsMediaLibsLoader.load();
    }

    public static class PwPlaybackTrackerConfig {
        public PwEnvData envData;
        /**
         * Both flags default to false and are passed to native code unchanged.
         */
        public boolean startupIsPlaneVideo = false;
        public boolean isCloudVideo = false;
    }

    public static class PwPlaybackTrackerGlobalConfig {
        /**
         * Defaults used when a caller builds the global config without changing it: a sampling
         * rate of 100 and a count of 2.
         */
        public int samplingRate = 100;
        public int consecutiveTrackCountAfterHit = 2;
    }

    public PwPlaybackTracker() {
        this(createNativeWrap());
    }

    /**
     * Wraps a handle that already exists instead of creating a new native object.
     */
    public PwPlaybackTracker(long watch) {
        super(watch, "PwPlaybackTracker");
    }

    /**
     * Returns without any native call when the config or its envData is null, so an earlier
     * configuration stays in effect.
     */
    public void setConfig(PwPlaybackTrackerConfig config) {
        if (config == null) {
            return;
        }

        if (config.envData == null) {
            return;
        }

        PwEnvData envData = config.envData;
        nativeSetConfig(envData.GetSoftwareName(),
                envData.GetSoftwareVersion(),
                envData.GetPlayerWidth(),
                envData.GetPlayerHeight(),
                envData.GetViewerId(),
                envData.GetDeviceModel(),
                envData.GetOsFamily(),
                envData.GetOsVersion(),
                envData.GetDeviceManufacturer(),
                envData.GetPlayerId(),
                envData.GetEnvKey(),
                envData.GetContext(),
                envData.GetLogId(),
                config.startupIsPlaneVideo,
                config.isCloudVideo);
    }

    /**
     * Static, so the settings are not tied to a single tracker instance; a null config is ignored.
     */
    public static void setGlobalConfig(PwPlaybackTrackerGlobalConfig config) {
        if (config == null) {
            return;
        }

        nativeSetGlobalConfig(config.samplingRate, config.consecutiveTrackCountAfterHit);
    }

    public native void dispatchInit();

    private static native long createNativeWrap();

    private native void nativeSetConfig(String softwareName,
                                     String softwareVersion,
                                     int playerWidth,
                                     int playerHeight,
                                     String viewerId,
                                     String deviceModel,
                                     String osFamily,
                                     String osVersion,
                                     String deviceManufacturer,
                                     String playerId,
                                     String envKey,
                                     Context context,
                                     String logId,
                                     boolean startupIsPlaneVideo,
                                     boolean isCloudVideo);

    private static native void nativeSetGlobalConfig(int samplingRate, int consecutiveTrackCountAfterHit);
}
