/*
 * Carries four integer battery readings in public fields. Each private setter assigns one field,
 * and other classes can read or write the fields directly.
 */
package com.melsatra.onecamera.cameranotification;

/**
 * 电池状态
 */
public class BatteryStatus {
    public int power_type;
    public int battery_level;
    public int battery_scale;
    public int battery_type;

    private void setPowerType(int power_type) {
        this.power_type = power_type;
    }

    private void setBatteryLevel(int level) {
        this.battery_level = level;
    }

    private void setBatteryScale(int scale) {
        this.battery_scale = scale;
    }

    private void setBatteryType(int battery_type) {
        this.battery_type = battery_type;
    }
}
