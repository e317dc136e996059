/*
 * Location listener that copies the latitude and longitude of each fix into the activity's fields.
 * Provider and status changes are ignored.
 */
package com.pelvitec.two.zero.yun.theta;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Keeps the phone's latest position for the camera's pictures.
 */
final class LocationHandler implements LocationListener {
    private final ThetaActivity activity;

    LocationHandler(ThetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Both fields are overwritten together on every fix; until the first fix arrives they keep
        // whatever value the activity gave them.
        activity.latitude = location.getLatitude();
        activity.longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
