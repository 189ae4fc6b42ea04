// Plain stand-in for the AMap location SDK (com.amap.api:location) that hands on the host's fix: the host's location,
// whose POI name is its coordinates as text, since the host gives no address. A failed fix carries a non-zero error
// code, as the SDK's does, and an empty POI name.
package com.amap.api.location;

import android.location.Location;

import java.util.Locale;

public class AMapLocation extends Location {
    private int mErrorCode;

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getPoiName() {
        return mErrorCode != 0 ? "" : String.format(Locale.US, "%.6f,%.6f", getLatitude(), getLongitude());
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }
}
