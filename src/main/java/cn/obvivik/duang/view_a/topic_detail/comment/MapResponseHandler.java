/*
 * Parses the topic map response and draws it on MapFragment. The response carries a "distance"
 * string, which replaces the distance label unless empty, and a "message" array whose entries hold
 * a "type" and a "loc" pair. Type 0 marks the topic's own point, sent to addCameraMarker; any
 * other type is drawn as a plain reply marker. A JSONException ends parsing at that entry and
 * leaves the markers drawn so far.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.text.TextUtils;

import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MapResponseHandler implements ResponseListener {

    final MapFragment fragment;

    MapResponseHandler(MapFragment mapFragment) {
        fragment = mapFragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Logger.logError("map==  " + response.toString());
        if (response != null) {
            try {
                String distance = response.getString("distance");
                // An empty server distance falls back to the string taken from the activity.
                fragment.distanceText.setText(TextUtils.isEmpty(distance)?fragment.distanceString:distance);
                JSONArray msgs = response.getJSONArray("message");
                // Created fresh before any addCameraMarker call, which adds to it.
                fragment.points = new ArrayList<>();
                ArrayList<Map<String,Double>> pointLocs = new ArrayList<>();
                for (int i = 0; i < msgs.length(); i++) {
                    Map<String,Double> loc = new HashMap<>();
                    JSONObject msgJSON = (JSONObject) msgs.get(i);
                    int type  = msgJSON.getInt("type");
                    // "loc" is ordered longitude then latitude: [116.4, 39.9] gives latitude 39.9
                    // and longitude 116.4.
                    JSONArray locJSON = msgJSON.getJSONArray("loc");
                    //普通回复
                    if (type != 0) {
                        fragment.addPlainMarker(locJSON.getDouble(1), locJSON.getDouble(0));
                        loc.put("lat", locJSON.getDouble(1));
                        loc.put("lon", locJSON.getDouble(0));
                        pointLocs.add(loc);
                    } else {//主帧marker
                        fragment.markerLat = locJSON.getDouble(1);
                        fragment.markerLng = locJSON.getDouble(0);
                        fragment.addCameraMarker(fragment.markerLat, fragment.markerLng, true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean onFailure(String result) {

        return false;
    }
}
