package com.melsatra.insta360.basemedia.ui.player.image;

import com.melsatra.insta360.basemedia.ui.player.SimplePlayerParams;

/**
 * Plain image player parameters: the values are set on it and read back by the player and its
 * helpers.
 */
public class SimpleImageParams extends SimplePlayerParams implements IImageParams {
}
