package com.melsatra.insta360.basecamera.camera;

/**
 * Camera models. type is the model name the camera reports about itself.
 */
public enum CameraType {
    UNKNOWN(""),
    ONE("ONE"),
    NANOS("Nano S"),
    EVO("EVO"),
    GO("GO"),
    GO2("GO2"),
    /**
     * Names are matched exactly, spaces and case included: "GO 3" has a space where "GO2" has
     * none.
     */
    GO3("GO 3"),
    GO3S("GO 3S"),
    TC4("GO Ultra"),
    AKIKO("ONE R"),
    ONERS("ONE RS"),
    ONEX("ONE X"),
    ONEX2("ONE X2"),
    DRONE("Sphere"),
    X3("X3"),
    X4("X4"),
    X5("X5"),
    B2("X4 Air"),
    FLOW("FLOW"),
    FLOW_PRO("FLOW PRO"),
    FLOW_2("FLOW 2"),
    FLOW_2_PRO("FLOW 2 PRO"),
    /**
     * The FMG names differ from the FLOW ones only in case. Because equals is case-sensitive,
     * "Flow" maps here and "FLOW" maps to FLOW.
     */
    FMG("Flow"),
    FMG_PRO("Flow Pro"),
    FMG_2("Flow 2"),
    FMG_2_PRO("Flow 2 Pro"),
    IAC1("Ace"),
    IAC2("Ace Pro"),
    IAC3("Ace Pro 2");

    public final String type;

    CameraType(String type) {
        this.type = type;
    }

    /**
     * The model whose name equals type; UNKNOWN for null or any other name.
     */
    public static CameraType getForType(String type) {
        if (type != null) {
            for (CameraType cameraType : values()) {
                // All names are distinct, so at most one constant matches. A duplicated name would
                // leave the later constant unreachable from here.
                if (cameraType.type.equals(type)) {
                    return cameraType;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * The gimbals (Flow and FMG series), which are driven over BLE by the FMG controller.
     */
    public boolean isFlow() {
        switch (this) {
            case FLOW:
            case FLOW_PRO:
            case FLOW_2:
            case FLOW_2_PRO:
            case FMG:
            case FMG_PRO:
            case FMG_2:
            case FMG_2_PRO:
                return true;
            default:
                return false;
        }
    }
}
