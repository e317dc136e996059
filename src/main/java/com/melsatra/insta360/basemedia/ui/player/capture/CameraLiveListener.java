/*
 * Receives live-stream pipeline callbacks for a CapturePlayerView; both the notify and stop
 * handlers have empty bodies, so each event is accepted and dropped.
 */
package com.melsatra.insta360.basemedia.ui.player.capture;

import com.melsatra.onestream.pipeline.ICameraLivePipline;

public final class CameraLiveListener implements ICameraLivePipline {

  public final CapturePlayerView view;

  public CameraLiveListener(CapturePlayerView view) {
    this.view = view;
  }

  @Override
  public final void onCameraLiveNotify(
      int demuxedVideoStreamSize, int diff, int s3, String info, String extra) {
  }

  @Override
  public final void onCameraLiveStop() {
  }
}
