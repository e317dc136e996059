/*
 * Creates a native color filter config bound to an UnderWaterPrecompution2 and hands its handle to
 * IFilterConfig. The setters then push a debug path, selected index, total strength and water
 * style to the native object.
 */
package com.melsatra.arvbmg.underwater;

import com.melsatra.graphicpath.render.FilterConfig.IFilterConfig;

public class UnderWaterColorFilterConfig extends IFilterConfig {
    public UnderWaterColorFilterConfig(UnderWaterPrecompution2 underWaterPrecompution) {
        // Strategy 2, type 1 and ledWeight 0 are fixed for every instance. The UUID printed is
        // null when the precomputation came from its long constructor.
        super(createNativeConfigWrap(2, 1, 0, underWaterPrecompution), "UnderWaterColorFilterConfig");
        System.out.println("UnderWaterColorFilterConfig 使用UUID: " + underWaterPrecompution.instanceUUID);
    }

    private static native long createNativeConfigWrap(int strategy, int type, int ledWeight, UnderWaterPrecompution2 underWaterPrecompution);

    public native void setDebugPath(String debugPath);

    public native void setSelectIndex(int selectIndex);

    public native void setTotalStrength(float totalStrength);

    public native void setWaterStyle(RecentStyleResult waterStyle);
}
