/*
 * Holds the per-phase cost list produced by native estimation; toString relies on the list's own
 * formatting.
 */
package com.melsatra.arvbmg.apei.estimate;

import java.util.List;

public class ApeiEstimateResult {
    public List<PhaseCost> phases;

    @Override
    public String toString() {
        return "ApeiEstimateResult{" +
                "phases=" + phases +
                '}';
    }
}
