// Stand-in for the AMap location SDK's provider names: "lbs" asks LocationManagerProxy for the
// platform network fix (or GPS when that is the provider available).
package com.amap.api.location;

public class LocationProviderProxy {
    public static final String AMapNetwork = "lbs";
}
