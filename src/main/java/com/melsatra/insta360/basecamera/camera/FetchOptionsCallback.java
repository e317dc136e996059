/*
 * Callback for the general options fetch, one of four parallel fetches sharing one-element boolean
 * arrays as mutable flags. Each fetch sets its own flag on success. Only the fetch whose success
 * completes the set reports 0 to the listener. failureReported is also shared, so across all four
 * fetches only one error code reaches the listener, and a failed fetch leaves its flag false, so a
 * success result can no longer be sent.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.Options;

public final class FetchOptionsCallback implements ICameraController.IGetOptionsCallback {

    /**
     * Single-element arrays let this object and the sibling callbacks write the same flag.
     */
    public final boolean[] optionsFetched;
    public final boolean[] firstPendingFetched;
    public final boolean[] secondPendingFetched;
    public final boolean[] thirdPendingFetched;
    public final ICameraController.IFetchOptionsListener fetchOptionsListener;
    public final boolean[] failureReported;

    public FetchOptionsCallback(boolean[] optionsFetched, boolean[] firstPendingFetched, boolean[] secondPendingFetched, boolean[] thirdPendingFetched, ICameraController.IFetchOptionsListener fetchOptionsListener, boolean[] failureReported) {
        this.optionsFetched = optionsFetched;
        this.firstPendingFetched = firstPendingFetched;
        this.secondPendingFetched = secondPendingFetched;
        this.thirdPendingFetched = thirdPendingFetched;
        this.fetchOptionsListener = fetchOptionsListener;
        this.failureReported = failureReported;
    }

    @Override // com.melsatra.insta360.basecamera.camera.ICameraController.IGetOptionsCallback
    public void onGetOptionsResult(int result, Options options) {
        if (result == 0) {
            this.optionsFetched[0] = true;
            // All four flags must be true, so whichever fetch finishes last fires the success, and
            // it fires just once.
            if (this.firstPendingFetched[0] && this.secondPendingFetched[0] && this.thirdPendingFetched[0] && this.fetchOptionsListener != null) {
                this.fetchOptionsListener.onFetchOptionsResult(0);
                return;
            }
            return;
        }
        // Only the first failure is reported to the listener
        if (!this.failureReported[0]) {
            this.failureReported[0] = true;
            if (this.fetchOptionsListener != null) {
                this.fetchOptionsListener.onFetchOptionsResult(result);
            }
        }
    }
}
