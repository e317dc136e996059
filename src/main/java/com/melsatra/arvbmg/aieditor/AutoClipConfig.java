/*
 * Plain settings holder passed to AutoClip's hasCache and init; frameRate defaults to 1.6667, yFov
 * to 55.36 degrees converted to radians, and both flags to false.
 */
package com.melsatra.arvbmg.aieditor;

import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;

public class AutoClipConfig {
    public float frameRate = 1.6667F;
    public float fps;
    public int width;
    public int height;
    public long durationMs;
    public String cacheDir;
    public ModelIDPath[] modelIDPathList;
    public boolean debug = false;
    public boolean flowState = false;
    public float yFov = (float) Math.toRadians(55.36);
    public float distance = 0.0F;
    public float offsetTimeMs = 0.0F;

}
