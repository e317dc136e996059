/*
 * Per-call input to ViewFrameProcessor.process: a frame index and a camera data path.
 */
package com.melsatra.arvbmg.apei.viewframe;

public class ViewFrameProcessConfig {
    public int frameIndex;
    public String inCameraDataPath;

}
