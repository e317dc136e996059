/*
 * Holds a request ID and three text fields, serial, cameraType and fwVersion, with a compact
 * toString for them.
 */
package com.melsatra.fmg.response;

/***************************************************************************
 * 功能描述：设备信息部分回调函数
 ***************************************************************************/
public class FmgGetDeviceInfoResp {
    public long requestID;
    public String serial;
    public String cameraType;
    public String fwVersion;

    /**
     * Passes empty strings rather than null, so toString after this constructor prints blanks
     * instead of "null".
     */
    public FmgGetDeviceInfoResp(long requestID) {
        this(requestID, "", "", "");
    }

    public FmgGetDeviceInfoResp(long requestID, String serial, String cameraType, String fwVersion) {
        this.requestID = requestID;
        this.serial = serial;
        this.cameraType = cameraType;
        this.fwVersion = fwVersion;
    }

    @Override
    public String toString() {
        return "{" +
                "serial = " + serial +
                ", cameraType = " + cameraType +
                ", fwVersion = " + fwVersion +
                "}";
    }
}
