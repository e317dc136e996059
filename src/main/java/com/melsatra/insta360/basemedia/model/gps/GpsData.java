/*
 * Holds one GPS fix as a mutable bean: a UTC time in milliseconds, latitude, longitude and
 * altitude. Each value has a plain getter and setter with no range checks.
 */
package com.melsatra.insta360.basemedia.model.gps;

/**
 * One GPS fix recorded with a video.
 */
public class GpsData {
    /**
     * Exposed as getUTCTimeMs and setUTCTimeMs, with UTC in capitals, unlike the field name.
     */
    private long utcTimeMs;
    private double latitude;
    private double longitude;
    private double altitude;

    public long getUTCTimeMs() {
        return utcTimeMs;
    }

    public void setUTCTimeMs(long utcTimeMs) {
        this.utcTimeMs = utcTimeMs;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
}
