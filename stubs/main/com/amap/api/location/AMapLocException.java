// Stand-in for the AMap location SDK's error holder: code 0 when Geocoder found an address for
// the fix, otherwise the reason it did not.
package com.amap.api.location;

public class AMapLocException {
    public static final int NO_ERROR = 0;
    public static final int NO_ADDRESS = 1;
    public static final int GEOCODER_FAILED = 2;

    private final int errorCode;

    AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
