package xyz.adscope.amps.ad.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import xyz.adscope.amps.AMPSSDK;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

/**
 * Stand-in for the AdScope AMPS ad SDK's AMPSSplashAd. The ad network is not part of this build, so a load never
 * fills: it reports onAmpsAdFailed (on the main thread, as the SDK does), and nothing is ever shown. A destroyed ad
 * reports nothing.
 */
public class AMPSSplashAd {
    private final AMPSRequestParameters parameters;
    private final AMPSSplashLoadEventListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public AMPSSplashAd(Context context, AMPSRequestParameters parameters, AMPSSplashLoadEventListener listener) {
        this.parameters = parameters;
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAmpsAdFailed(new AMPSError(AMPSSDK.ERROR_NO_AD_SERVICE,
                        "no ad for space " + parameters.getSpaceId() + ": the ad service is not available in this build"));
            }
        });
    }

    /** Only a loaded ad can be shown, and none ever loads. */
    public void show(ViewGroup container) {
    }

    public void destroy() {
        destroyed = true;
    }
}
