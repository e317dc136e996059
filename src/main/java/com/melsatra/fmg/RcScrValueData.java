package com.melsatra.fmg;

/**
 * Position of the remote control's stick: left-right and up-down.
 */
public class RcScrValueData {
    /**
     * Values are stored as given; no range is checked.
     */
    private final int leftRight;
    private final int upDown;

    public RcScrValueData(int leftRight, int upDown) {
        this.leftRight = leftRight;
        this.upDown = upDown;
    }

    public int getLeftRight() {
        return leftRight;
    }

    public int getUpDown() {
        return upDown;
    }
}
