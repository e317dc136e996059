package com.melsatra.sdkcamera.camera;

import com.melsatra.insta360.basecamera.camera.CameraType;

/**
 * Case numbers of the camera types in the option fetch of InstaCameraManager: CAMERA_TYPE is
 * indexed by CameraType ordinal; 0 marks a type the fetch has no table for.
 */
final class CameraTypeSwitchMap {

    private CameraTypeSwitchMap() {
    }

    /**
     * As a nested holder, the array is built on first use of Holder, by the class initialization
     * rules.
     */
    static final class Holder {
        /**
         * Sized by CameraType.values().length, so a newly added enum constant gets slot 0 (no
         * table) until it is given a case number.
         */
        static final int[] CAMERA_TYPE = new int[CameraType.values().length];

        static {
            // Case numbers must stay distinct and nonzero; the order of these lines does not
            // matter.
            CAMERA_TYPE[CameraType.AKIKO.ordinal()] = 1;
            CAMERA_TYPE[CameraType.ONEX.ordinal()] = 2;
            CAMERA_TYPE[CameraType.ONEX2.ordinal()] = 3;
            CAMERA_TYPE[CameraType.ONERS.ordinal()] = 4;
            CAMERA_TYPE[CameraType.X4.ordinal()] = 5;
            CAMERA_TYPE[CameraType.X5.ordinal()] = 6;
            CAMERA_TYPE[CameraType.NANOS.ordinal()] = 7;
            CAMERA_TYPE[CameraType.DRONE.ordinal()] = 8;
            CAMERA_TYPE[CameraType.X3.ordinal()] = 9;
            CAMERA_TYPE[CameraType.B2.ordinal()] = 10;
            CAMERA_TYPE[CameraType.GO3.ordinal()] = 11;
            CAMERA_TYPE[CameraType.GO3S.ordinal()] = 12;
            CAMERA_TYPE[CameraType.TC4.ordinal()] = 13;
        }

        private Holder() {
        }
    }
}
