/*
 * Init settings for ViewFrameProcessor. Both flags default to false and both paths to null.
 */
package com.melsatra.arvbmg.apei.viewframe;

public class ViewFrameInitConfig {

    public String debugPath;
    public String modelPath;
    public boolean isDebug;
    public boolean writeImage;

    public ViewFrameInitConfig() {
        this.isDebug = false;
        this.writeImage = false;
    }
}
