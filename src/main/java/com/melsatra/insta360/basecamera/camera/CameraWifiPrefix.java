/*
 * Ties each camera model to the SSID prefix it broadcasts, its CameraType and a BLE scan protocol
 * number, and offers four lookups over those values. Each lookup walks values() in declaration
 * order and returns the first hit, falling back to UNKNOWN_PREFIX. Name lookups use a regex built
 * in the constructor: the trimmed prefix, one space, then a run of non-whitespace.
 */
package com.melsatra.insta360.basecamera.camera;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 相机WIFI SSID前缀
 */
public enum CameraWifiPrefix {

    NANOS_PREFIX("Nano S ", CameraType.NANOS, -1),

    AKIKO_PREFIX("ONE R ", CameraType.AKIKO, -1),
    ONERS_PREFIX("ONE RS ", CameraType.ONERS, -1),
    ONEX_PREFIX("ONE X ", CameraType.ONEX, -1),
    ONEX2_PREFIX("ONE X2 ", CameraType.ONEX2, -1),
    GO2_PREFIX("GO2 ", CameraType.GO2, -1),
    GO3_PREFIX("GO 3 ", CameraType.GO3, -1),
    GO3S_PREFIX("GO 3S ", CameraType.GO3S, -1),
    /**
     * Only TC4 has a BLE scan protocol other than -1. Every other entry uses -1, which the
     * protocol lookup treats as no match.
     */
    TC4_PREFIX("GO Ultra ", CameraType.TC4, 1),
    DRONE_PREFIX("Sphere ", CameraType.DRONE, -1),
    X3_PREFIX("X3 ", CameraType.X3, -1),
    X4_PREFIX("X4 ", CameraType.X4, -1),
    X5_PREFIX("X5 ", CameraType.X5, -1),
    B2_PREFIX("X4 Air ", CameraType.B2, -1),
    //FMGS
    FMG_PREFIX("Flow ", CameraType.FMG, -1),
    FMG_PRO_PREFIX("Flow Pro ", CameraType.FMG_PRO, -1),
    FMG_2_PREFIX("Flow 2 ", CameraType.FMG_2, -1),
    FMG_2_PRO_PREFIX("Flow 2 Pro ", CameraType.FMG_2_PRO, -1),
    // Ace系列
    IAC1_PREFIX("Ace ", CameraType.IAC1, -1),
    IAC2_PREFIX("Ace Pro ", CameraType.IAC2, -1),
    IAC3_PREFIX("Ace Pro 2 ", CameraType.IAC3, -1),

    // Unknown
    UNKNOWN_PREFIX("", CameraType.UNKNOWN, -1);

    public final String prefix;
    private final CameraType cameraType;
    private final int bleScanProto;
    private Pattern namePattern;

    public static CameraWifiPrefix cameraWifiPrefixOf(String ssid) {
        if (ssid != null) {
            CameraWifiPrefix[] values = CameraWifiPrefix.values();
            for (CameraWifiPrefix value : values) {
                // The whole trimmed SSID is compared with the whole trimmed prefix. So "X4" or "
                // X4 " selects X4_PREFIX, but a full SSID with a suffix does not match here.
                if (value.prefix.trim().equals(ssid.trim())) {
                    return value;
                }
            }
        }
        return CameraWifiPrefix.UNKNOWN_PREFIX;
    }

    public static CameraWifiPrefix getCameraWifiPrefixByBleScanProto(int bleScanProto) {
        // -1 is rejected up front because most entries carry it. Without this check, -1 would
        // return the first such entry, NANOS_PREFIX.
        if (bleScanProto == -1) {
            return CameraWifiPrefix.UNKNOWN_PREFIX;
        }
        CameraWifiPrefix[] values = CameraWifiPrefix.values();
        for (CameraWifiPrefix value : values) {
            if (bleScanProto == value.bleScanProto) {
                return value;
            }
        }
        return CameraWifiPrefix.UNKNOWN_PREFIX;
    }

    public static CameraWifiPrefix getCameraWifiPrefixByCameraType(String type) {
        CameraWifiPrefix[] values = CameraWifiPrefix.values();
        for (CameraWifiPrefix value : values) {
            // Entries are compared by CameraType identity, and the first entry whose type equals
            // the resolved type wins.
            if (CameraType.getForType(type) == value.cameraType) {
                return value;

            }
        }
        return CameraWifiPrefix.UNKNOWN_PREFIX;
    }

    public static CameraWifiPrefix getCameraWifiPrefixByName(String name) {
        if (!TextUtils.isEmpty(name)) {
            CameraWifiPrefix[] values = CameraWifiPrefix.values();
            for (CameraWifiPrefix value : values) {
                // Example: "Flow Pro ABC123" fails FMG_PREFIX's pattern because "Pro ABC123"
                // contains a space, then matches FMG_PRO_PREFIX. Entries without a pattern are
                // skipped.
                if (value.namePattern != null && value.namePattern.matcher(name.trim()).matches()) {
                    return value;
                }
            }
        }
        return CameraWifiPrefix.UNKNOWN_PREFIX;
    }

    CameraWifiPrefix(String prefix, CameraType cameraType, int bleScanProto) {
        this.prefix = prefix;
        this.cameraType = cameraType;
        this.bleScanProto = bleScanProto;
        if (!TextUtils.isEmpty(prefix)) {
            // Only a non-empty prefix gets a pattern, so namePattern stays null for the unknown
            // entry, and the name lookup checks for that.
            namePattern = Pattern.compile("^" + prefix.trim() + " (\\S*)$");
        }
    }

    /**
     * 已经废弃，如果想用{@link CameraWifiPrefix#getCameraTypeV2()}，自己取CameraType.value
     */
    @Deprecated(since = "使用getCameraTypeV2，如果想取value外部自己取")
    public String getCameraType() {
        return cameraType.type;
    }

    public CameraType getCameraTypeV2() {
        return cameraType;
    }
}
