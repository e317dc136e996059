/*
 * PlayerEventCallback that stores a CapturePlayerView and declares no callback methods of its own.
 */
package com.melsatra.insta360.basemedia.ui.player.capture;

import app.render.clip.PlayerEventCallback;

public final class PlayerViewFinishListener implements PlayerEventCallback {

  public final CapturePlayerView view;

  public PlayerViewFinishListener(CapturePlayerView view) {
    this.view = view;
  }
}
