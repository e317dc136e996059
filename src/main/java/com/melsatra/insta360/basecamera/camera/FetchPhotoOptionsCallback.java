/*
 * Walks a list of photo modes one at a time, requesting each mode's options through the controller
 * and reusing this same callback for the next request. Once the last mode succeeds, it marks the
 * photo-options flag shared with the three other fetches. If all four flags are set, it reports
 * success. Progress lives in the shared index array, so the caller must have started the first
 * request at photoModes[index[0]].
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.PhotoOptions;

import java.util.List;

public final class FetchPhotoOptionsCallback implements ICameraController.IGetPhotoOptionsCallback {

    /**
     * Position in photoModes of the request now in flight, held in an array so that each chained
     * call updates the same counter.
     */
    public final int[] index;
    public final boolean[] failureReported;
    public final BaseCameraController controller;
    public final ICameraController.IFetchOptionsListener fetchOptionsListener;
    public final int[] photoModes;
    public final boolean[] thirdPendingFetched;
    public final boolean[] secondPendingFetched;
    public final boolean[] photoOptionsFetched;
    public final boolean[] firstPendingFetched;
    public final List requestedOptions;

    public FetchPhotoOptionsCallback(BaseCameraController baseCameraController, int[] index, int[] photoModes, List requestedOptions, boolean[] photoOptionsFetched, boolean[] firstPendingFetched, boolean[] secondPendingFetched, boolean[] thirdPendingFetched, ICameraController.IFetchOptionsListener fetchOptionsListener, boolean[] failureReported) {
        this.controller = baseCameraController;
        this.index = index;
        this.photoModes = photoModes;
        this.requestedOptions = requestedOptions;
        this.photoOptionsFetched = photoOptionsFetched;
        this.firstPendingFetched = firstPendingFetched;
        this.secondPendingFetched = secondPendingFetched;
        this.thirdPendingFetched = thirdPendingFetched;
        this.fetchOptionsListener = fetchOptionsListener;
        this.failureReported = failureReported;
    }

    @Override // com.melsatra.insta360.basecamera.camera.ICameraController.IGetPhotoOptionsCallback
    public void onGetPhotoOptionsResult(int result, PhotoOptions photoOptions) {
        if (result == 0) {
            // Fetch the options of the next mode until all are done
            this.index[0]++;
            if (this.index[0] < this.photoModes.length) {
                // Passing this instance keeps the chain and its shared counters going. The same
                // requestedOptions list is used for every mode.
                this.controller.syncPhotoOptions(this.photoModes[this.index[0]], this.requestedOptions, this);
                return;
            }
            this.photoOptionsFetched[0] = true;
            if (this.firstPendingFetched[0] && this.secondPendingFetched[0] && this.thirdPendingFetched[0] && this.fetchOptionsListener != null) {
                this.fetchOptionsListener.onFetchOptionsResult(0);
                return;
            }
            return;
        }
        // A failure stops the chain at its current mode and leaves photoOptionsFetched false,
        // which blocks the combined success report.
        if (!this.failureReported[0]) {
            this.failureReported[0] = true;
            if (this.fetchOptionsListener != null) {
                this.fetchOptionsListener.onFetchOptionsResult(result);
            }
        }
    }
}
