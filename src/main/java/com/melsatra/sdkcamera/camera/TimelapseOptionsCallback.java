/*
 * Walks an array of timelapse option ids one fetch at a time, reusing this callback for each step,
 * alongside a photo loader and a preview flag that share one-element arrays as mutable state. Each
 * success advances the shared index and requests the next id; after the last id it sets its own
 * loaded flag and reports success only if the photo and preview flags are already set, so
 * whichever part finishes last signals completion. The returned options info is not read here.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.onecamera.camerarequest.TimelapseOptionsInfo;
import com.melsatra.sdkcamera.camera.callback.ICameraOperateCallback;

/**
 * Chains timelapse options fetching sequentially: callback fetches the next
 * option; when all are done, notifies the caller via ICameraOperateCallback.
 */
public final class TimelapseOptionsCallback implements ICameraController.IGetTimelapseOptionsCallback {

    /**
     * One-element arrays let state outlive each asynchronous callback; the index holds the
     * position of the id whose result is arriving.
     */
    public final int[] fetchIndex;
    public final int[] optionIds;
    public final BaseCamera camera;
    public final boolean[] timelapseLoaded;
    public final boolean[] photoLoaded;
    public final boolean[] previewLoaded;
    public final ICameraOperateCallback operateCallback;
    public final boolean[] failureReported;

    public TimelapseOptionsCallback(int[] fetchIndex, int[] optionIds, BaseCamera camera,
                                    boolean[] timelapseLoaded, boolean[] photoLoaded,
                                    boolean[] previewLoaded, ICameraOperateCallback operateCallback,
                                    boolean[] failureReported) {
        this.fetchIndex = fetchIndex;
        this.optionIds = optionIds;
        this.camera = camera;
        this.timelapseLoaded = timelapseLoaded;
        this.photoLoaded = photoLoaded;
        this.previewLoaded = previewLoaded;
        this.operateCallback = operateCallback;
        this.failureReported = failureReported;
    }

    @Override
    public void onGetTimelapseOptionsResult(int state, TimelapseOptionsInfo timelapseOptionsInfo) {
        if (state == 0) {
            // Example: with two ids and the index at 0, the first success fetches the id at 1; the
            // second success moves the index to 2, which ends the chain.
            int nextIndex = fetchIndex[0] + 1;
            fetchIndex[0] = nextIndex;
            if (nextIndex < optionIds.length) {
                camera.fetchTimelapseOptions(optionIds[nextIndex], this);
            } else {
                timelapseLoaded[0] = true;
                if (photoLoaded[0] && previewLoaded[0]) {
                    ICameraOperateCallback callback = operateCallback;
                    if (callback != null) {
                        callback.onSuccessful();
                    }
                }
            }
        } else {
            // Reading the flag before setting it means only the first failure seen through the
            // shared flag is reported; later failures, from either loader, stop silently without
            // fetching further.
            boolean alreadyReported = failureReported[0];
            failureReported[0] = true;
            if (!alreadyReported) {
                ICameraOperateCallback callback = operateCallback;
                if (callback != null) {
                    callback.onFailed();
                }
            }
        }
    }
}
