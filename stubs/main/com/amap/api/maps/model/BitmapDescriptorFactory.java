// Stand-in for the AMap maps SDK's BitmapDescriptorFactory: a marker image from a drawable id.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    /**
     * The resource id is ignored and an empty descriptor is returned. The SDK's factory decodes
     * that drawable into the marker image.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
