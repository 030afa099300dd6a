/*
 * Receives AMap location fixes. On each successful fix it joins the city and district into
 * AppContext.address and saves it with the coordinates to the preferences that AppContext reads on
 * the next start. It also sends message 1997 with the address when a location was requested. Only
 * the AMapLocation overload of onLocationChanged acts; the other callbacks are empty.
 */
package cn.obvivik.duang.app;

import android.location.Location;
import android.os.Bundle;

import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

public class LocationReceiver implements AMapLocationListener {
	private String city = "";
	private String district = "";
	
	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}


	@Override
	public void onLocationChanged(Location location) {
	}
	

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A null or failed fix (error code not 0) leaves the previous address and coordinates
		// untouched.
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			city = StringUtils.isEmpty(amapLocation.getCity()) ? "" : amapLocation.getCity();
			district = StringUtils.isEmpty(amapLocation.getDistrict()) ? "" : amapLocation.getDistrict();
			// Missing parts become "", so a city "X" with no district gives the address "X".
			AppContext.address = city + district;
			PrefsHelper.putString(AppContext.appContext, "loc_address", AppContext.address);
			// When locationRequested is true, shareMessageHandler must already be set; the message
			// carries the address as its obj.
			if (AppContext.locationRequested) {
				AppContext.shareMessageHandler.sendMessage(AppContext.shareMessageHandler.obtainMessage(1997, AppContext.address));
			}
			AppContext.longitude =  amapLocation.getLongitude();
			AppContext.latitude = amapLocation.getLatitude();
			Logger.logError("MyLocationListener= AppContext.longitude==" + System.nanoTime() + "amapLocation.getLongitude()=" + amapLocation.getLongitude() + "amapLocation.getLatitude()=" + amapLocation.getLatitude()+"time_=" + System.currentTimeMillis());
			// Saved as strings because AppContext.initLocation parses them back with
			// Double.valueOf.
			PrefsHelper.putString(AppContext.appContext, "lat", String.valueOf(amapLocation.getLatitude()));
			PrefsHelper.putString(AppContext.appContext, "lon", String.valueOf(amapLocation.getLongitude()));
		}
	}
}
