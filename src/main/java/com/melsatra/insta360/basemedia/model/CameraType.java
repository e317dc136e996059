package com.melsatra.insta360.basemedia.model;

/**
 * Camera models a media file can come from. {@link #type} is the model name a file's metadata
 * carries. The declaration order is relied on: OriginalWork decides the file type of files of the
 * old protocol by ordinal.
 */
public enum CameraType {
    /**
     * UNKNOWN's empty name is skipped by getForType, so null, empty or blank input gives UNKNOWN.
     */
    UNKNOWN(""),
    ONE("ONE"),
    EVO("EVO"),
    NANOS("Nano S"),
    AKIKO("ONE R"),
    GO("GO"),
    GO2("GO2"),
    ONEX("ONE X"),
    ONERS("ONE RS"),
    DRONE("Sphere"),
    ONEX2("ONE X2"),
    X3("X3"),
    X4("X4"),
    X5("X5"),
    GO3("GO 3"),
    TC4("GO Ultra"),
    IAC1("Ace"),
    IAC2("Ace Pro"),
    IAC3("Ace Pro 2"),
    GO3S("GO 3S"),
    B2("X4 Air"),
    FMG("Flow"),
    FMG_PRO("Flow Pro"),
    FMG_2("Flow 2"),
    FMG_2_PRO("Flow 2 Pro"),
    /**
     * These names differ from the FMG names only in case, so getForType, ignoring case, returns
     * the earlier FMG entry and never these.
     */
    FLOW("FLOW"),
    FLOW_PRO("FLOW PRO"),
    FLOW_2("FLOW 2"),
    FLOW_2_PRO("FLOW 2 PRO");

    public final String type;

    CameraType(String type) {
        this.type = type;
    }

    /**
     * The model whose name equals type, ignoring case and surrounding blanks; UNKNOWN otherwise.
     */
    public static CameraType getForType(String type) {
        if (type != null) {
            String name = type.trim();
            for (CameraType cameraType : values()) {
                if (cameraType != UNKNOWN && cameraType.type.equalsIgnoreCase(name)) {
                    return cameraType;
                }
            }
        }
        return UNKNOWN;
    }

    public boolean isFlow() {
        return this == FMG || this == FMG_PRO || this == FMG_2 || this == FMG_2_PRO
                || this == FLOW || this == FLOW_PRO || this == FLOW_2 || this == FLOW_2_PRO;
    }
}
