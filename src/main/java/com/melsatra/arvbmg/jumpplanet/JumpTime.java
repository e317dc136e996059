/*
 * Holds the trim-start and trim-end values used to cut a video's start and end, with setters for
 * both and a toString for logging.
 */
package com.melsatra.arvbmg.jumpplanet;

/*
* Jump Time, trim videos' start and end
*/
public class JumpTime {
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
