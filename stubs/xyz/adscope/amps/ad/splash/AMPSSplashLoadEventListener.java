package xyz.adscope.amps.ad.splash;

import xyz.adscope.amps.common.AMPSError;

/** Stand-in for the AdScope AMPS ad SDK's AMPSSplashLoadEventListener: the events of a splash ad. */
public interface AMPSSplashLoadEventListener {
    void onAmpsAdLoaded();

    void onAmpsAdFailed(AMPSError ampsError);

    void onAmpsAdShow();

    void onAmpsAdClicked();

    void onAmpsAdDismiss();
}
