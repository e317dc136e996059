/*
 * Refreshes the session renderer's histogram, then reposts itself on the view every 500 ms.
 */
package com.melsatra.insta360.basemedia.ui.player.capture;

import com.melsatra.arvbmg.previewer.BMGCameraPreviewerSessionRender;

public final class HistogramUpdater implements Runnable {

    public final CapturePlayerView data;

    public HistogramUpdater(CapturePlayerView data) {
        this.data = data;
    }

    @Override
    public void run() {
        BMGCameraPreviewerSessionRender render = data.sessionRender;
        // With no renderer yet, only the update is skipped; the repost still runs.
        if (render != null) {
            render.updateHistorgram();
        }
        data.postDelayed(this, 500L);
    }
}
