// Stand-in for the AMap maps SDK's TileOverlayOptions: the tile cache settings; the stand-in
// renderer fetches and draws no tiles.
package com.amap.api.maps.model;

public final class TileOverlayOptions {
    String diskCacheDir;
    boolean diskCacheEnabled;
    int diskCacheSize;

    public TileOverlayOptions diskCacheDir(String dir) {
        diskCacheDir = dir;
        return this;
    }

    public TileOverlayOptions diskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled;
        return this;
    }

    public TileOverlayOptions diskCacheSize(int size) {
        diskCacheSize = size;
        return this;
    }
}
