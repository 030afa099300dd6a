// Stand-in for the AMap maps SDK's BitmapDescriptor: a marker image. The stand-in renderer draws
// every marker as a plain dot, so the image is not kept.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
}
