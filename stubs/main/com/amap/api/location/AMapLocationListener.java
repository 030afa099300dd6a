// Stand-in for the AMap location SDK's listener: a platform LocationListener that also takes the
// stand-in's AMapLocation fixes.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
