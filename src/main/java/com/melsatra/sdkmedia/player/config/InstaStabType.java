/*
 * Integer constants that select a stabilization mode; the deprecated auto value shares -1 with
 * off, so the two compare equal.
 */
package com.melsatra.sdkmedia.player.config;

public class InstaStabType {

    public static final int STAB_TYPE_PANORAMA = 0;
    public static final int STAB_TYPE_CALIBRATE_HORIZON = 2;
    public static final int STAB_TYPE_FOOTAGE_MOTION_SMOOTH = 4;

    public static final int STAB_TYPE_OFF = -1;
    @Deprecated
    public static final int STAB_TYPE_AUTO = -1;
}
