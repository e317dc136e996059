/*
 * Pairs a stabilization resource with its kilobyte size, computed when first needed.
 */
package app.resourcecache;

import com.melsatra.arvbmg.render.NewStabilization.BMGRuntimeStabRes;

public final class StabResEntry {
    public BMGRuntimeStabRes stabRes;
    public Integer cachedSizeKb;
}
