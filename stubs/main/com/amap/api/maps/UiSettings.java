// Stand-in for the AMap maps SDK's UiSettings: the switches are kept; the stand-in map has no
// gestures, zoom controls or location button to show.
package com.amap.api.maps;

public final class UiSettings {
    boolean allGesturesEnabled = true;
    boolean myLocationButtonEnabled;
    boolean zoomControlsEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
