/*
 * Single-method callback that receives a MediaFrame through onMediaFrame.
 */
package com.melsatra.insta360.basemedia.ui.player.capture;

import com.melsatra.graphicpath.insmedia.common.MediaFrame;

public interface IMediaFrameCallback {
    void onMediaFrame(MediaFrame mediaFrame);
}
