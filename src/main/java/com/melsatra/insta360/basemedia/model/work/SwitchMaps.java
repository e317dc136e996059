/*
 * Builds int lookup tables once, in the static initializer, that turn an enum constant's position
 * into a dense case number for switch statements. A switch reads TABLE[value.ordinal()]; a slot
 * never assigned stays 0, which matches no case, so that constant falls to the default branch.
 * Each assignment sits in its own try so that a constant missing from the enum at run time, which
 * raises NoSuchFieldError, skips only its own slot.
 */
package com.melsatra.insta360.basemedia.model.work;

import com.melsatra.insta360.basemedia.model.CameraType;
import com.melsatra.insta360.basemedia.model.FileType;

/**
 * Ordinal lookup tables for switches over WorkCategory, FileType and CameraType.
 */
public abstract class SwitchMaps {

    /**
     * Sized from WorkCategory.values() but filled at fixed positions 0 through 7 rather than by
     * ordinal(), so it needs at least eight constants and relies on their declared order; a ninth
     * constant would stay 0.
     */
    public static final int[] WORK_CATEGORY_CASES = new int[WorkCategory.values().length];
    public static final int[] FILE_TYPE_CASES;
    public static final int[] CAMERA_TYPE_CASES;

    static {
        try {
            // Example: the constant at position 2 gets case 1, position 0 gets case 6, and
            // position 7 gets case 5.
            WORK_CATEGORY_CASES[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            WORK_CATEGORY_CASES[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            WORK_CATEGORY_CASES[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            WORK_CATEGORY_CASES[1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            WORK_CATEGORY_CASES[7] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            WORK_CATEGORY_CASES[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            WORK_CATEGORY_CASES[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            WORK_CATEGORY_CASES[6] = 8;
        } catch (NoSuchFieldError e) {}
        // Only VR360, FISH_EYE and WIDE_ANGLE get cases 1 to 3; every other FileType constant
        // reads 0.
        FILE_TYPE_CASES = new int[FileType.values().length];
        try {
            FILE_TYPE_CASES[FileType.VR360.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FILE_TYPE_CASES[FileType.FISH_EYE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FILE_TYPE_CASES[FileType.WIDE_ANGLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Cases run from 1 for GO to 25 for UNKNOWN in assignment order, so
        // CAMERA_TYPE_CASES[CameraType.X3.ordinal()] gives 6; a constant not listed here reads 0.
        CAMERA_TYPE_CASES = new int[CameraType.values().length];
        try {
            CAMERA_TYPE_CASES[CameraType.GO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.GO2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.GO3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.ONEX.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.NANOS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.X3.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.X4.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.X5.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.ONEX2.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.AKIKO.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.DRONE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.ONERS.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.GO3S.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.IAC1.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.IAC2.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.IAC3.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.FLOW.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.FLOW_PRO.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.FLOW_2.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.FLOW_2_PRO.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.B2.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.TC4.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.ONE.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            CAMERA_TYPE_CASES[CameraType.EVO.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            // UNKNOWN gets the last number, 25, and so is matched by its own case label; the
            // default branch covers unlisted constants, not this one.
            CAMERA_TYPE_CASES[CameraType.UNKNOWN.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
    }

}
