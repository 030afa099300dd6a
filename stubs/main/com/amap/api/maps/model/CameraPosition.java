// Stand-in for the AMap maps SDK's CameraPosition: the point the map centres on and its zoom.
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    /**
     * The SDK's CameraPosition also has tilt and bearing, and its constructor takes all four
     * values. This stub keeps only the target and the zoom.
     */
    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
