// Plain stand-in for the AMap location SDK (com.amap.api:location) that hands on the host's fix: startLocation()
// takes the Android LocationManager's last known location (GPS, then network) and passes it to the listener at
// once; with no fix the listener gets, as from the SDK, a failed location: error 12 without location permission,
// else 13. onDestroy() drops the listener.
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
        int error = 13;
        try {
            fix = mManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = mManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            error = 12;
        }
        AMapLocation location;
        if (fix != null) {
            location = new AMapLocation(fix);
        } else {
            location = new AMapLocation("");
            location.setErrorCode(error);
        }
        if (mListener != null) {
            mListener.onLocationChanged(location);
        }
    }

    public void onDestroy() {
        mListener = null;
    }
}
