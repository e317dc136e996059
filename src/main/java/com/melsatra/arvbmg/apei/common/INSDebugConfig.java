/*
 * Debug settings: a directory to read input frames from, plus whether and where to save frames.
 */
package com.melsatra.arvbmg.apei.common;

public class INSDebugConfig {
    public String inputFrameDir;
    public boolean saveFrame;
    public String saveFrameDir;
}
