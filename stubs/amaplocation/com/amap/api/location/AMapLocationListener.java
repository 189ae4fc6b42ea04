// Plain stand-in for the AMap location SDK (com.amap.api:location) that hands on the host's fix: receives the fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation aMapLocation);
}
