// Plain stand-in for the AMap location SDK (com.amap.api:location) that hands on the host's fix: startLocation()
// takes the Android LocationManager's last known location (GPS, then network) and passes it to the listener at
// once; with no fix (or no location permission) the listener is not called.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class AMapLocationClient {
    private final LocationManager mManager;
    private AMapLocationListener mListener;

    public AMapLocationClient(Context context) {
        mManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /** The stand-in always makes one fix from the host's last known location, whatever the option says. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        Location fix = null;
        try {
            fix = mManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = mManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // no location permission: no fix
        }
        if (fix != null && mListener != null) {
            mListener.onLocationChanged(new AMapLocation(fix));
        }
    }
}
