/*
 * Stand-in for the native camera preview session of the effects engine, which is not in this tree.
 * Only the histogram refresh its callers make is here; with no engine it has nothing to refresh.
 */
package com.melsatra.arvbmg.previewer;

public class BMGCameraPreviewerSessionRender {

    public void updateHistorgram() {
    }
}
