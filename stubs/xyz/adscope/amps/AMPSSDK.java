package xyz.adscope.amps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.init.AMPSInitConfig;
import xyz.adscope.amps.init.inter.IAMPSInitCallback;

/**
 * Stand-in for the AdScope AMPS ad SDK. The ad network is a service that is not part of this build: init reports
 * failure, and ad requests report no fill (see AMPSSplashAd), so the app goes on without ads.
 */
public final class AMPSSDK {
    /** Error code of the stand-in: the ad service is not reachable from this build. */
    public static final String ERROR_NO_AD_SERVICE = "-1";

    private AMPSSDK() {
    }

    public static void init(Context context, AMPSInitConfig config, IAMPSInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.failCallback(
                new AMPSError(ERROR_NO_AD_SERVICE, "the ad service is not available in this build")));
    }
}
