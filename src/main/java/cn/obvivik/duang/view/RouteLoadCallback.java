/*
 * Parses the spread route. The type 0 entry becomes the origin in pendingLat and pendingLng, and
 * every other entry goes into markerPoints as a map with lat and lon keys. activity.distance is
 * raised to the farthest point from the origin. Finally message 3 is posted after 80 ms, which
 * TopicHandler turns into the marker animation paced by animDelay. A JSONException leaves the
 * lists partly filled and posts no message.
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

/**
 * 获取传播路线坐标点回调
 */
class RouteLoadCallback implements ResponseListener {

     final NewTopicDetailActivity activity;

    RouteLoadCallback(NewTopicDetailActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Logger.logError("map==  " + response.toString());
        if (response != null) {
            try {
                JSONArray resArray = response.getJSONArray("message");
                // Both lists are replaced on each response; latLngs is left empty here.
                activity.latLngs = new ArrayList<>();
                activity.markerPoints = new ArrayList<Map<String, Double>>();
                for (int i = 0; i < resArray.length(); i++) {
                    Map<String, Double> coord = new HashMap<String, Double>();
                    JSONObject entry = (JSONObject) resArray.get(i);
                    int type = entry.getInt("type");
                    // loc is ordered longitude then latitude, so index 1 is the latitude.
                    JSONArray loc = entry.getJSONArray("loc");
                    if (type == 0) {
                        activity.pendingLat = loc.getDouble(1);
                        activity.pendingLng = loc.getDouble(0);
                    } else {
                        coord.put("lat",loc.getDouble(1));
                        coord.put("lon",loc.getDouble(0));
                        activity.markerPoints.add(coord);
                    }
                    // Each spread point is measured from the origin (type 0, listed first), and
                    // animDelay is recomputed for each, so the last count wins: 150 markers give
                    // 20 ms, 50 give 90.
                    if(activity.markerPoints.size()>0){
                        double pointDistance = StringUtils.getDistance(loc.getDouble(1),
                                loc.getDouble(0),activity.pendingLat,
                                activity.pendingLng);
                        // distance keeps the largest value and is not reset here, so a shorter
                        // route never lowers a larger value from before.
                        if (pointDistance > activity.distance) {
                            activity.distance = pointDistance;
                            // 最大距离
                        }
                        // 点数量大于100时缩短动画间隔，加快显示速度
                        activity.animDelay = activity.markerPoints.size()>100?20:90;
                    }
                }
                 // The message is posted even when no spread points were found, so TopicHandler
                 // still runs its origin step.
                 activity.handler.sendMessageDelayed(activity.handler.obtainMessage(3), 80L);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

   @Override
    public boolean onFailure(String tip) {
        return false;
    }

}
