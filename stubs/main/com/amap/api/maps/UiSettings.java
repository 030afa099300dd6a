// Stand-in for the AMap maps SDK's UiSettings: the stand-in map has no gestures, zoom controls or
// location button to show, so the switches change nothing.
package com.amap.api.maps;

public final class UiSettings {
    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
