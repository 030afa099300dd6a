/*
 * Handles the server reply to publishing a topic. It copies the first topic in "message" into
 * MainActivity's title, content and nearbyPoints fields, then starts the activity's radar
 * animation. A null reply or a refusal leaves those fields as they were.
 */
package cn.obvivik.duang.view;

import android.widget.Toast;

import cn.obvivik.duang.net.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reply of a published topic on the map main screen: keeps the topic's title and how far it
 * spread, the places it reached ([lon, lat] of each "toUsers" entry), and starts the radar.
 */
class PublishTopicCallback implements ResponseListener {
	final MainActivity activity;

	PublishTopicCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (response == null) {
			return;
		}
		try {
			// A result above 1 is a refusal whose text is in "message".
			if (response.optInt("result", 1) > 1) {
				// A missing result counts as 1, and 0 or a negative value also falls through to
				// parsing below.
				Toast.makeText(activity, response.optString("message"), Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the first element is read; an empty or missing array throws JSONException,
			// which is caught below, so the radar does not start.
			JSONObject topic = response.getJSONArray("message").getJSONObject(0);
			activity.title = topic.optString("title");
			// maxDistance falls back to "0km" when absent, and the value is shown after a fixed
			// label.
			activity.content = "最远传播到：" + topic.optString("maxDistance", "0km");
			// A fresh list replaces the previous publish's points instead of adding to them.
			activity.nearbyPoints = new ArrayList<Map<String, Double>>();
			JSONArray toUsers = topic.optJSONArray("toUsers");
			for (int i = 0; toUsers != null && i < toUsers.length(); i++) {
				JSONArray loc = toUsers.getJSONObject(i).optJSONArray("loc");
				// Entries without a two-element loc are skipped; loc is [lon, lat], so [116.4,
				// 39.9] gives lat 39.9 and lon 116.4.
				if (loc != null && loc.length() == 2) {
					Map<String, Double> point = new HashMap<String, Double>();
					point.put("lat", loc.getDouble(1));
					point.put("lon", loc.getDouble(0));
					activity.nearbyPoints.add(point);
				}
			}
			activity.startRadarAnimation();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onFailure(String message) {
		return false;
	}
}
