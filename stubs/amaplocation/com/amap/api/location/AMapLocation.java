// Plain stand-in for the AMap location SDK (com.amap.api:location) that hands on the host's fix: the host's location,
// whose POI name is its coordinates as text, since the host gives no address.
package com.amap.api.location;

import android.location.Location;

import java.util.Locale;

public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    public String getPoiName() {
        return String.format(Locale.US, "%.6f,%.6f", getLatitude(), getLongitude());
    }
}
