/*
 * Walks an array of photo option ids one fetch at a time, reusing this listener for each step,
 * alongside a timelapse loader and a preview flag that share one-element arrays as mutable state.
 * Each success advances the shared index and requests the next id; after the last id it sets its
 * own loaded flag and reports success only if the timelapse and preview flags are already set, so
 * whichever part finishes last signals completion. Any failure sets the shared failure flag and
 * ends this chain.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.sdkcamera.camera.callback.ICameraOperateCallback;

import java.util.List;

/**
 * Chains photo options fetching sequentially: callback fetches the next option;
 * when all are done, notifies the caller via ICameraOperateCallback.
 */
public final class PhotoOptionsFetchListener implements ICameraController.IFetchOptionsListener {

    /**
     * One-element arrays let state outlive each asynchronous callback; the index holds the
     * position of the id whose result is arriving.
     */
    public final int[] fetchIndex;
    public final int[] optionIds;
    public final BaseCamera camera;
    public final List optionNames;
    public final boolean[] photoLoaded;
    public final boolean[] timelapseLoaded;
    public final boolean[] previewLoaded;
    public final ICameraOperateCallback operateCallback;
    public final boolean[] failureReported;

    public PhotoOptionsFetchListener(int[] fetchIndex, int[] optionIds, BaseCamera camera,
                                     List optionNames, boolean[] photoLoaded, boolean[] timelapseLoaded,
                                     boolean[] previewLoaded, ICameraOperateCallback operateCallback,
                                     boolean[] failureReported) {
        this.fetchIndex = fetchIndex;
        this.optionIds = optionIds;
        this.camera = camera;
        this.optionNames = optionNames;
        this.photoLoaded = photoLoaded;
        this.timelapseLoaded = timelapseLoaded;
        this.previewLoaded = previewLoaded;
        this.operateCallback = operateCallback;
        this.failureReported = failureReported;
    }

    @Override
    public void onFetchOptionsResult(int state) {
        if (state == 0) {
            // Example: with three ids and the index at 0, successes fetch the ids at 1 and 2; the
            // third success moves the index to 3, which ends the chain.
            int nextIndex = fetchIndex[0] + 1;
            fetchIndex[0] = nextIndex;
            if (nextIndex < optionIds.length) {
                camera.fetchPhotoOptions(optionIds[nextIndex], optionNames, this);
            } else {
                photoLoaded[0] = true;
                if (timelapseLoaded[0] && previewLoaded[0]) {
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
