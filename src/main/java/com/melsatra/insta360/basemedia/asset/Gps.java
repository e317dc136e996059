/*
 * Holds a latitude, longitude and altitude as doubles and converts them to and from a 24-byte
 * little-endian block, with eight bytes per value in that order.
 */
package com.melsatra.insta360.basemedia.asset;

public class Gps {

    private double latitude;
    private double longitude;
    private double altitude;

    public Gps() {
    }

    public double getAltitude() {
        return altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Reads the three doubles at offsets 0, 8 and 16. A null array gives all zeros, and a short
     * array leaves at zero each field whose eight bytes are missing, so a 16-byte array leaves
     * altitude at 0.0.
     */
    public Gps(byte[] bytes) {
        this.latitude = ByteConvertUtils.bytes2Double(bytes);
        this.longitude = ByteConvertUtils.bytes2Double(bytes, 8);
        this.altitude = ByteConvertUtils.bytes2Double(bytes, 16);
    }

    public byte[] toBytes() {
        byte[] latitudeBytes = ByteConvertUtils.double2Bytes(latitude);
        byte[] longitudeBytes = ByteConvertUtils.double2Bytes(longitude);
        byte[] altitudeBytes = ByteConvertUtils.double2Bytes(altitude);
        byte[] ret = new byte[24];
        System.arraycopy(latitudeBytes, 0, ret, 0, 8);
        System.arraycopy(longitudeBytes, 0, ret, 8, 8);
        System.arraycopy(altitudeBytes, 0, ret, 16, 8);
        return ret;
    }

}
