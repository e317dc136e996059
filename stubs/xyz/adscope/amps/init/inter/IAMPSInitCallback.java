package xyz.adscope.amps.init.inter;

import xyz.adscope.amps.common.AMPSError;

/** Stand-in for the AdScope AMPS ad SDK's IAMPSInitCallback: the result of AMPSSDK.init. */
public interface IAMPSInitCallback {
    void successCallback();

    void failCallback(AMPSError ampsError);
}
