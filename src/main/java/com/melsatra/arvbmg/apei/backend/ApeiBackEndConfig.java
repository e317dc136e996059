/*
 * Plain mutable holder for back-end run settings: input data paths, a video asset, a numeric view
 * aspect code and two flags.
 */
package com.melsatra.arvbmg.apei.backend;

import com.melsatra.graphicpath.render.source.Asset;

public class ApeiBackEndConfig {
    public boolean isDebug;

    public String frontEndPbDataPath;
    public String backEndPbDataPath;
    public Asset videoAsset;

    public int viewAspectType;
    public boolean isRidingScene;
}
