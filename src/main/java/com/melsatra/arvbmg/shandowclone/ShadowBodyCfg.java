/*
 * Plain settings holder passed to ShadowBody.init and ShadowBody.getShadowCount; fields without an
 * initialiser stay null, zero or false, and init also reads stabilizer on its own.
 */
package com.melsatra.arvbmg.shandowclone;

import com.melsatra.graphicpath.render.util.Stabilizer;

public class ShadowBodyCfg {
    public String offset;
    public String cacheDir;
    public String assetCacheDir;
    public int flatImgWidth;
    public int flatImgHeight;
    public int stayTime = 210;
    public float threh = 0.03f;
    public Stabilizer stabilizer;
    public boolean enableDebug = false;
    public int minPersonGap = 80;
    public boolean inverseEnvenFramgent = false;
}
