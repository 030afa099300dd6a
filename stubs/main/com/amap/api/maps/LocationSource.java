// Stand-in for the AMap maps SDK's LocationSource: AMap activates the source when my-location is
// turned on and deactivates it when it is turned off.
package com.amap.api.maps;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    /**
     * This listener has no methods here, unlike the SDK's, which declares
     * onLocationChanged(Location) for the source to push fixes through.
     */
    interface OnLocationChangedListener {
    }
}
