/*
 * Mutable pair of long trim bounds, trimStart and trimEnd, settable directly or through setters;
 * nothing enforces their order or units.
 */
package com.melsatra.arvbmg.rolling;

public class RollingTime {

    public long trimStart;
    public long trimEnd;


    public void setTrimStart(long trimStart) {
        this.trimStart = trimStart;
    }

    public void setTrimEnd(long trimEnd) {
        this.trimEnd = trimEnd;
    }

    @Override
    public String toString() {
        return "JumpTime{" +
                "trimStrat=" + trimStart +
                ", trimEnd=" + trimEnd +
                '}';
    }
}
