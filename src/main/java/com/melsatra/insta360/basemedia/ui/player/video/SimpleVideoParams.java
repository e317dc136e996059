package com.melsatra.insta360.basemedia.ui.player.video;

import com.melsatra.insta360.basemedia.ui.player.SimplePlayerParams;

/**
 * Plain video player parameters: the values are set on it and read back by the player and its
 * helpers.
 */
public class SimpleVideoParams extends SimplePlayerParams implements IVideoParams {
}
