/*
 * Turns the server's list of spread locations into map markers on TopicDetailActivity and records
 * in currentZoom the largest distance from the first location to any other. Both location lists
 * are rebuilt for each response.
 */
package cn.obvivik.duang.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;

class TopicDetailLocationCallback implements ResponseListener {
	private final TopicDetailActivity activity;

	TopicDetailLocationCallback(TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONArray jsonArray = response.getJSONArray("message");
			activity.latLngList = new ArrayList<>();
			activity.locationMaps = new ArrayList<>();
			// A JSONException in this loop keeps the markers and entries already added and skips
			// the distance pass, so currentZoom keeps its value from before.
			for (int i = 0; i < jsonArray.length(); i++) {
				Map<String, Double> map = new HashMap<String, Double>();
				JSONObject entry = (JSONObject) jsonArray.get(i);
				int type = entry.getInt("type");
				// Each "loc" array holds longitude at index 0 and latitude at index 1; entries
				// whose type is 0 get their marker with the flag set.
				JSONArray locate = entry.getJSONArray("loc");
				map.put("lat", locate.getDouble(1));
				map.put("lon", locate.getDouble(0));
				activity.locationMaps.add(map);
				activity.addLocationMarker(
						locate.getDouble(1),
						locate.getDouble(0),
						type == 0);
			}
			// Distances are measured from the first location, so index 0 is skipped. The largest
			// is taken anew for each response.
			activity.currentZoom = 0;
			// With no locations currentZoom stays 0; with two further points at distances 2 and 5
			// from the first, it ends at 5.
			if (activity.locationMaps.size() > 0) {
				double lat = activity.locationMaps.get(0).get("lat");
				double lon = activity.locationMaps.get(0).get("lon");
				for (int i = 0; i < activity.locationMaps.size(); i++) {
					double distance;
					if (i >= 1) {
						distance = StringUtils.calculateDistance(
								activity.locationMaps.get(i).get("lat"),
								activity.locationMaps.get(i).get("lon"), lat, lon);
						// currentZoom only grows within the loop.
						if (distance > activity.currentZoom) {
							activity.currentZoom = distance;
							Logger.logError(
									"max==" + activity.currentZoom);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onFailure(String error) {
		return false;
	}
}
