/*
 * Records two integer states for the charging case, its connection and its USB connection. Each
 * state is set and read on its own.
 */
package com.melsatra.onecamera.cameranotification;

/**
 * 充电仓连接状态
 */
public class ChargeboxConnectedStatus {
    /**
     * Both states are 0 until their setters run.
     */
    private int chargebox_connected_state;
    private int chargebox_usb_connected_state;

    public int getChargeboxConnectedState() {
        return chargebox_connected_state;
    }

    public void setChargeboxConnectedState(int state) {
        this.chargebox_connected_state = state;
    }

    public int getChargeboxUsbConnectedState() {
        return chargebox_usb_connected_state;
    }

    public void setChargeboxUsbConnectedState(int state) {
        this.chargebox_usb_connected_state = state;
    }

    /**
     * The labels use the snake_case field names, so log text matches the fields rather than the
     * accessor names.
     */
    @Override
    public String toString() {
        return "ChargeboxConnectedStatus{" +
                "chargebox_connected_state=" + chargebox_connected_state +
                ", chargebox_usb_connected_state=" + chargebox_usb_connected_state +
                '}';
    }
}
