/*
 * Bundles a request ID with the sn, type and kernelVersion strings and a list of integer model
 * versions, all set by one constructor.
 */
package com.melsatra.fmg.response;

import java.util.List;

public class FmgGetAiTrackerDeviceInfoResp {
    public long requestID;
    public String sn;
    public String type;
    public String kernelVersion;
    public List<Integer> modelVersionList;

    /**
     * The list reference is stored as given, so later changes made through the caller's list also
     * show here.
     */
    public FmgGetAiTrackerDeviceInfoResp(long requestID, String sn, String type, String kernelVersion, List<Integer> modelVersionList) {
        this.requestID = requestID;
        this.sn = sn;
        this.type = type;
        this.kernelVersion = kernelVersion;
        this.modelVersionList = modelVersionList;
    }

    @Override
    public String toString() {
        return "FmgGetAiTrackerDeviceInfoResp{" +
                "sn='" + sn + '\'' +
                ", type='" + type + '\'' +
                ", kernelVersion='" + kernelVersion + '\'' +
                ", modelVersionList=" + modelVersionList +
                '}';
    }
}
