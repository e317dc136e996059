/*
 * Groups the protocol's value enums in a holder that cannot be instantiated. Most of these enums
 * declare no constants, so no value of them exists and any field of such a type can only be null.
 * PtzAngleSqeState, PtzGrfState and PtzRoll360Action are the only ones with constants.
 */
package com.melsatra.fmg.response.model;

/**
 * Value types of the gimbal (FMG) protocol.
 */
public final class FmgModel {

    private FmgModel() {
    }

    public enum PtzAiTrackerAutoStandbyTime {
        /**
         * The lone semicolon ends an empty constant list: values() returns an empty array and
         * valueOf throws IllegalArgumentException for any name.
         */
        ;
    }

    public enum PtzAiTrackerOnePlamShoot {
        ;
    }

    public enum PtzAiTrackerStandbyMode {
        ;
    }

    public enum PtzAngleSqeState {
        /**
         * Each constant carries an explicit native value from 1 to 4, separate from its ordinal of
         * 0 to 3, so reordering the constants keeps getNativeValue stable but shifts ordinal().
         */
        GRF_ANGLE_SEQ_PROCESS(1), GRF_INDEX_FINISH(2), GRF_ROLL_FINISH(3), GRF_ANGLE_NOT_SUPPORT(4);

        private final int nativeValue;

        PtzAngleSqeState(int nativeValue) {
            this.nativeValue = nativeValue;
        }

        public int getNativeValue() {
            return nativeValue;
        }
    }

    public enum PtzBaksetballMode {
        ;
    }

    public enum PtzBaksetballState {
        ;
    }

    public enum PtzBaksetballTransition {
        ;
    }

    public enum PtzButtonEvent {
        ;
    }

    public enum PtzEnableSaveHv {
        ;
    }

    public enum PtzFollowSpeed {
        ;
    }

    public enum PtzGrfState {
        /**
         * These constants have no explicit codes, so only name() and ordinal() identify them, and
         * reordering them changes their ordinals.
         */
        GRF_ANGLE, GRF_IDLE, GRF_SPEED;
    }

    public enum PtzHandDrag {
        ;
    }

    public enum PtzHvMode {
        ;
    }

    public enum PtzMode {
        ;
    }

    public enum PtzMotorStrength {
        ;
    }

    public enum PtzPanoIndexFrame {
        ;
    }

    public enum PtzPanoMode {
        ;
    }

    public enum PtzPitchLed {
        ;
    }

    public enum PtzQuickStart {
        ;
    }

    public enum PtzRcHorizontalDir {
        ;
    }

    public enum PtzRcSpeed {
        ;
    }

    public enum PtzRcVerticalDir {
        ;
    }

    public enum PtzRecMode {
        ;
    }

    public enum PtzRoll360 {
        ;
    }

    public enum PtzRoll360Action {
        GROLL_INIT, GROLL_MOVE, GROLL_STOP;
    }

    public enum PtzSoundMode {
        ;
    }

    public enum PtzSurroundShoot {
        ;
    }

    public enum PtzSwitchModeWay {
        ;
    }

    public enum PtzTemMode {
        ;
    }

    public enum PtzTemState {
        ;
    }

    public enum PtzTrackSensitivityMode {
        ;
    }

    public enum PtzZoomSpeed {
        ;
    }
}
