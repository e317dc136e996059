/*
 * Holds a tracker's serial, type, kernel version and model version list in final fields set once
 * by the constructor.
 */
package camera.model;

import java.util.List;

public final class TrackerDeviceInfo {

    public final String serial;
    public final String type;
    public final String kernelVersion;
    public final List modelVersionList;


    /**
     * The list reference is stored as passed, not copied, so later changes to that list appear in
     * toString.
     */
    public TrackerDeviceInfo(String serial, String type, String kernelVersion, List modelVersionList) {
        this.serial = serial;
        this.type = type;
        this.kernelVersion = kernelVersion;
        this.modelVersionList = modelVersionList;
    }

    /**
     * Labels serial as sn and quotes the three strings but not the list; null strings print as
     * 'null'.
     */
    @Override
    public final String toString() {
        return "FmgAiTrackerDeviceInfo{" +
                "sn='" + serial + '\'' +
                ", type='" + type + '\'' +
                ", kernelVersion='" + kernelVersion + '\'' +
                ", modelVersionList=" + modelVersionList +
                '}';
    }
}
