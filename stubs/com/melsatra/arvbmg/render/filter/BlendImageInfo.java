/*
 * Stand-in for the image-blend description (an overlay drawn into a frame) the engine asks its
 * owner for, which is not in this tree. The project's code only passes it back to the engine.
 */
package com.melsatra.arvbmg.render.filter;

public class BlendImageInfo {
}
