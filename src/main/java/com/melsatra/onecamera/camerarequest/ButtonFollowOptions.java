/*
 * Holds which action the camera's side button performs for each of four gestures: single, double
 * and triple press and long press. One set applies to the setting chosen on the phone and a second
 * set applies while the camera is powered off. That gives eight independent int codes with plain
 * getters and setters, and nothing in this class reads or interprets them.
 */
package com.melsatra.onecamera.camerarequest;

/**
 * 侧键跟随配置
 */
public class ButtonFollowOptions {

    /** 手机端配置的单击侧键 */
    private int click;
    /** 手机端配置的双击侧键 */
    private int doubleClick;
    /** 手机端配置的三击侧键 */
    private int tripleClick;
    /** 手机端配置的长按侧键 */
    private int longPress;
    /** 关机状态下的单击侧键 */
    private int shutdownClick;
    /** 关机状态下的双击侧键 */
    private int shutdownDoubleClick;
    /** 关机状态下的三击侧键 */
    private int shutdownTripleClick;
    /** 关机状态下的长按侧键 */
    private int shutdownLongPress;

    /**
     * Each value is an action code passed through unchanged; no range is checked, and a field that
     * was never set reads as 0.
     */
    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public int getDoubleClick() {
        return doubleClick;
    }

    public void setDoubleClick(int doubleClick) {
        this.doubleClick = doubleClick;
    }

    public int getTripleClick() {
        return tripleClick;
    }

    public void setTripleClick(int tripleClick) {
        this.tripleClick = tripleClick;
    }

    public int getLongPress() {
        return longPress;
    }

    public void setLongPress(int longPress) {
        this.longPress = longPress;
    }

    /**
     * The shutdown fields mirror the first four for the same gestures, so changing a gesture
     * usually means touching both fields for it.
     */
    public int getShutdownClick() {
        return shutdownClick;
    }

    public void setShutdownClick(int shutdownClick) {
        this.shutdownClick = shutdownClick;
    }

    public int getShutdownDoubleClick() {
        return shutdownDoubleClick;
    }

    public void setShutdownDoubleClick(int shutdownDoubleClick) {
        this.shutdownDoubleClick = shutdownDoubleClick;
    }

    public int getShutdownTripleClick() {
        return shutdownTripleClick;
    }

    public void setShutdownTripleClick(int shutdownTripleClick) {
        this.shutdownTripleClick = shutdownTripleClick;
    }

    public int getShutdownLongPress() {
        return shutdownLongPress;
    }

    public void setShutdownLongPress(int shutdownLongPress) {
        this.shutdownLongPress = shutdownLongPress;
    }
}
