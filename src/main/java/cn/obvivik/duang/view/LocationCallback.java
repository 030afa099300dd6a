/*
 * AMap location listener that copies each good fix into MyMailActivity's fields and rebinds the
 * post info once the post has loaded. PostDetailCallback also calls bindPostInfo after loading the
 * post, so whichever of the two arrives last binds with both the location and the post.
 */
package cn.obvivik.duang.view;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * Keeps MyMailActivity's coordinates and district up to date; the spread and cancel requests
 * send them.
 */
class LocationCallback implements AMapLocationListener {
	final MyMailActivity activity;

	LocationCallback(MyMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null fix or a nonzero error code leaves the last known values in place.
		if (location == null || location.getAMapException().getErrorCode() != 0) {
			return;
		}
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
		activity.districtName = location.getDistrict();
		if (activity.post != null) {
			activity.bindPostInfo();
		}
	}

	/**
	 * The android.location callbacks do nothing; only the AMap fix is used.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
