// Stand-in for the AMap maps SDK's BitmapDescriptor: names the marker image; the stand-in
// renderer draws every marker as a plain dot.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
