/*
 * Walks the photo modes one request at a time, reusing itself as the callback for each next
 * request, and joins the shared completion check once the last mode has answered.
 */
package com.melsatra.insta360.basecamera.camera;

import com.melsatra.onecamera.PhotoOptions;

import java.util.List;

/**
 * 同步下一个 photo mode 的 photo options，如果无则结束拉取 photo options
 */
public final class PhotoOptionsSyncCallback implements ICameraController.IGetPhotoOptionsCallback {

    public final BaseCameraController controller;
    /**
     * One-element array holding the position of the mode whose result is arriving; it is shared so
     * each reuse of this callback advances the same counter.
     */
    public final int[] index;
    public final int[] photoModes;
    public final List optionList;
    public final boolean[] photoOptionsReady;
    public final boolean[] sensorModeReady;
    public final boolean[] optionsReady;
    public final boolean[] timelapseOptionsReady;
    public final ICameraController.IFetchOptionsListener listener;
    public final boolean[] errorSent;

    public PhotoOptionsSyncCallback(BaseCameraController controller, int[] index, int[] photoModes, List optionList,
                             boolean[] photoOptionsReady, boolean[] sensorModeReady, boolean[] optionsReady,
                             boolean[] timelapseOptionsReady, ICameraController.IFetchOptionsListener listener,
                             boolean[] errorSent) {
        this.controller = controller;
        this.index = index;
        this.photoModes = photoModes;
        this.optionList = optionList;
        this.photoOptionsReady = photoOptionsReady;
        this.sensorModeReady = sensorModeReady;
        this.optionsReady = optionsReady;
        this.timelapseOptionsReady = timelapseOptionsReady;
        this.listener = listener;
        this.errorSent = errorSent;
    }

    @Override
    public final void onGetPhotoOptionsResult(int errorCode, PhotoOptions photoOptions) {
        if (errorCode == 0) {
            // The index is bumped before the test: with modes {a, b, c} and index 0, the first two
            // results request b and then c, and the third makes it 3, which ends the walk. An
            // empty array also ends at once, since 1 is not below 0.
            if (++index[0] < photoModes.length) {
                controller.syncPhotoOptions(photoModes[index[0]], optionList, this);
            } else {
                // 记录当前已获得 photo options
                photoOptionsReady[0] = true;
                // 判断是否全部查询完毕
                if (sensorModeReady[0] && optionsReady[0] && timelapseOptionsReady[0] && listener != null) {
                    listener.onFetchOptionsResult(0);
                }
            }
        } else if (!errorSent[0]) {
            // Only the first error among fetches sharing errorSent reaches the listener; the walk
            // stops, so photoOptionsReady stays false and no success is reported.
            errorSent[0] = true;
            if (listener != null) {
                listener.onFetchOptionsResult(errorCode);
            }
        }
    }
}
