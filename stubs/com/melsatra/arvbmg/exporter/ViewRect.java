/*
 * Stand-in for the view rectangle the engine asks its owner for on each frame, which is not in this
 * tree. The project's code passes it back to the engine, or fills in a crop rectangle in it.
 */
package com.melsatra.arvbmg.exporter;

public class ViewRect {
    public int cropX;
    public int cropY;
    public int cropWidth;
    public int cropHeight;
}
