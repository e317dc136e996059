/*
 * Mutable holder for a camera's serial, type and firmware version; toString prints all three,
 * labelling firmwareVersion as fwVersion.
 */
package camera.model;

public final class CameraDeviceInfo {
    public String serial;
    public String cameraType;
    public String firmwareVersion;

    @Override
    public final String toString() {
        return "{" +
                "serial = " + this.serial +
                ", cameraType = " + this.cameraType +
                ", fwVersion = " + this.firmwareVersion +
                "}";
    }
}
