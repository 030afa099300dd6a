// Stand-in for the AMap maps SDK's TileOverlayOptions: the tile cache settings; the stand-in
// renderer fetches and draws no tiles, so they are not kept.
package com.amap.api.maps.model;

public final class TileOverlayOptions {
    public TileOverlayOptions diskCacheDir(String dir) {
        return this;
    }

    public TileOverlayOptions diskCacheEnabled(boolean enabled) {
        return this;
    }

    public TileOverlayOptions diskCacheSize(int size) {
        return this;
    }
}
