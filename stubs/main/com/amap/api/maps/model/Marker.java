// Stand-in for the AMap maps SDK's Marker: a point the map holds and draws as a dot until it is
// removed.
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private final Runnable onRemove;

    /** onRemove takes the marker off the map that made it. */
    public Marker(MarkerOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void remove() {
        onRemove.run();
    }
}
