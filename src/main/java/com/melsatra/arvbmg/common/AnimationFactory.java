/*
 * Maps each AnimationType constant to a new instance of its concrete Animation subclass. Each
 * constant carries a tool name string, and its int type is the enum ordinal. factory builds a
 * fresh object on every call. Constants without a case are rejected with an exception.
 */
package com.melsatra.arvbmg.common;

import com.melsatra.arvbmg.Applets.AutoFindAnimation;
import com.melsatra.arvbmg.Applets.FlyOutEarthAnimation;
import com.melsatra.arvbmg.Applets.MoveSceneAnimation;
import com.melsatra.arvbmg.Applets.SnapAnimation;
import com.melsatra.arvbmg.Applets.StrangeAnimation;
import com.melsatra.arvbmg.timeshift.TimeShiftAnimation4;

public class AnimationFactory {
    public enum AnimationType {
        FLY_OUT_EARTH("fly_out_earth"),
        TIMESHIFT4("timeshift_4"),
        STRANGE("strange"),
        MOVESCENE("move_scene"),
        AUTO_FIND("auto_find"),
        PANO_TRANS_PLUS("pano_trans_plus"),
        CAMERA_MOVVEMENT("camera_movement"),
        SNAP("snap");

        AnimationType(String name) {
            this.toolName = name;
        }

        private final String toolName;

        public String getName() {
            return toolName;
        }

        public int getType() {
            // The ordinal depends on declaration order, so inserting or reordering constants
            // changes these numbers. For example, TIMESHIFT4 is 1 and SNAP is 7.
            return ordinal();
        }

    }

    public static Animation factory(AnimationType type) {
        Animation animation;
        // A null type makes the switch throw a NullPointerException.
        switch (type) {
            case FLY_OUT_EARTH:
                animation = new FlyOutEarthAnimation();
                break;
            case TIMESHIFT4:
                animation = new TimeShiftAnimation4();
                break;
            case STRANGE:
                animation = new StrangeAnimation();
                break;
            case MOVESCENE:
                animation = new MoveSceneAnimation();
                break;
            case AUTO_FIND:
                animation = new AutoFindAnimation();
                break;
            case SNAP:
                animation = new SnapAnimation();
                break;
            // PANO_TRANS_PLUS and CAMERA_MOVVEMENT have no case and land here. For example, the
            // message reads "animation type: camera_movement not support!".
            default:
                throw new IllegalArgumentException("animation type: " + type.getName() + " not support!");
        }
        return animation;
    }
}
