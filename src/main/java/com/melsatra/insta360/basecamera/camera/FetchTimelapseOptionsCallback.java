/*
 * Chains timelapse-options requests across the given types, one request at a time, with this
 * callback serving every step. When the final type succeeds, it sets the timelapse flag shared
 * with three sibling fetches. If all four are set, it reports success. The shared failureReported
 * flag ensures only the first error among the fetches reaches the listener.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.camerarequest.TimelapseOptionsInfo;

public final class FetchTimelapseOptionsCallback implements ICameraController.IGetTimelapseOptionsCallback {

    /**
     * Index of the type now being fetched. The caller must have issued the first request for
     * timelapseTypes[index[0]].
     */
    public final int[] index;
    public final boolean[] failureReported;
    public final BaseCameraController controller;
    public final ICameraController.IFetchOptionsListener fetchOptionsListener;
    public final int[] timelapseTypes;
    public final boolean[] thirdPendingFetched;
    public final boolean[] secondPendingFetched;
    public final boolean[] timelapseOptionsFetched;
    public final boolean[] firstPendingFetched;

    public FetchTimelapseOptionsCallback(BaseCameraController baseCameraController, int[] index, int[] timelapseTypes, boolean[] timelapseOptionsFetched, boolean[] firstPendingFetched, boolean[] secondPendingFetched, boolean[] thirdPendingFetched, ICameraController.IFetchOptionsListener fetchOptionsListener, boolean[] failureReported) {
        this.controller = baseCameraController;
        this.index = index;
        this.timelapseTypes = timelapseTypes;
        this.timelapseOptionsFetched = timelapseOptionsFetched;
        this.firstPendingFetched = firstPendingFetched;
        this.secondPendingFetched = secondPendingFetched;
        this.thirdPendingFetched = thirdPendingFetched;
        this.fetchOptionsListener = fetchOptionsListener;
        this.failureReported = failureReported;
    }

    @Override // com.melsatra.insta360.basecamera.camera.ICameraController.IGetTimelapseOptionsCallback
    public void onGetTimelapseOptionsResult(int result, TimelapseOptionsInfo timelapseOptionsInfo) {
        if (result == 0) {
            // Fetch the options of the next type until all are done
            this.index[0]++;
            // With two types starting at index 0, the first success requests timelapseTypes[1] and
            // the second sets the flag.
            if (this.index[0] < this.timelapseTypes.length) {
                this.controller.syncTimelapseOptions(this.timelapseTypes[this.index[0]], this);
                return;
            }
            this.timelapseOptionsFetched[0] = true;
            if (this.firstPendingFetched[0] && this.secondPendingFetched[0] && this.thirdPendingFetched[0] && this.fetchOptionsListener != null) {
                this.fetchOptionsListener.onFetchOptionsResult(0);
                return;
            }
            return;
        }
        // An error ends the chain at its current type without setting timelapseOptionsFetched.
        if (!this.failureReported[0]) {
            this.failureReported[0] = true;
            if (this.fetchOptionsListener != null) {
                this.fetchOptionsListener.onFetchOptionsResult(result);
            }
        }
    }
}
