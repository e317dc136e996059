/*
 * Minimal debug settings: whether to save frames and the directory to save them in.
 */
package com.melsatra.arvbmg.apei.debug;

public class DebugConfig {
    public boolean saveFrame;
    public String saveFrameDir;
}
