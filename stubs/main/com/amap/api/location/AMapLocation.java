// Stand-in for the AMap location SDK's fix: a platform Location with the city, district and
// street that android.location.Geocoder gives for it.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    private final String city;
    private final String district;
    private final String street;
    private final AMapLocException exception;

    /** address is null when Geocoder found none; errorCode then tells why. */
    AMapLocation(Location fix, Address address, int errorCode) {
        super(fix);
        city = address == null ? "" : nonNull(address.getLocality());
        district = address == null ? "" : nonNull(address.getSubLocality());
        street = address == null ? "" : nonNull(address.getThoroughfare());
        exception = new AMapLocException(errorCode);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public AMapLocException getAMapException() {
        return exception;
    }
}
