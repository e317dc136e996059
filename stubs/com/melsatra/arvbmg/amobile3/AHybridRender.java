/*
 * Stand-in for the effects engine's hybrid renderer, which is not in this tree. The project's code
 * only hands it to the native camera-preview frame render.
 */
package com.melsatra.arvbmg.amobile3;

public class AHybridRender {
}
