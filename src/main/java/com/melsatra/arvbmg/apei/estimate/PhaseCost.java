/*
 * One named phase and its cost as a long; both fields are public and mutable, and toString prints
 * them together.
 */
package com.melsatra.arvbmg.apei.estimate;

public class PhaseCost {
    public String phaseName;
    public long cost;
    public PhaseCost(String phase, long cost) {
        this.phaseName = phase;
        this.cost = cost;
    }

    @Override
    public String toString() {
        return "PhaseCost{" +
                "phaseName='" + phaseName + '\'' +
                ", cost=" + cost +
                '}';
    }
}
