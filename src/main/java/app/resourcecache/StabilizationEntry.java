/*
 * Pairs a runtime stabilization object with stabilization parameters.
 */
package app.resourcecache;

import com.melsatra.arvbmg.render.NewStabilization.BMGRuntimeStabilization;

import stabilizer.params.StabilizationParams;

public final class StabilizationEntry {
    /**
     * Both references are final and set only in the constructor. The objects they point to are not
     * themselves made immutable here.
     */
    public final BMGRuntimeStabilization stabilization;
    public final StabilizationParams params;

    public StabilizationEntry(BMGRuntimeStabilization bMGRuntimeStabilization, StabilizationParams stabilizationParams) {
        this.stabilization = bMGRuntimeStabilization;
        this.params = stabilizationParams;
    }
}
