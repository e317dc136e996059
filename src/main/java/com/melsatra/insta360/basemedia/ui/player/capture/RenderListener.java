/*
 * Declares an empty listener type with no methods to implement.
 */
package com.melsatra.insta360.basemedia.ui.player.capture;

public interface RenderListener {
}
