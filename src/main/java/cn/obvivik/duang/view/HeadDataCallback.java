/*
 * Handles the topic-header response for the detail screen. onSuccess parses the first "message"
 * element into activity.topic, copies its counters into the cached AppContext.postModes entry,
 * fills the three stat tabs, attaches the header once, binds topic info and wires click listeners
 * once. It then requests replies and moves the map camera to the topic. The replies step must
 * follow, because RepliesCallback reads topic.hostId. A JSONException stops the remaining steps
 * and only prints the trace, while onFailure logs and returns false.
 */
package cn.obvivik.duang.view;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.net.ResponseListener;
import cn.obvivik.duang.util.Logger;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取话题头部信息回调
 */
class HeadDataCallback implements ResponseListener {

    final NewTopicDetailActivity activity;

    HeadDataCallback(NewTopicDetailActivity mainActivity){
        this.activity = mainActivity;
    }


    @Override
    public boolean onFailure(String err) {
        Logger.logError("getHeadData===" + "onError" + err);
        return false;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            Gson gson = new Gson();
            Logger.logError("getHeadData" + response.toString());
            // The topic is parsed from the JSON string of element 0; any further elements of
            // message are ignored.
            activity.topic = gson.fromJson(response.getJSONArray("message").getString(0),
                    MyPostMode.class);
            // Keeps the entry at activity.index in step with fresh read, spread and comment
            // counts; a null or empty list skips this.
            if(AppContext.postModes!=null && AppContext.postModes.size()>0){
                AppContext.postModes.get(activity.index).readCount=activity.topic.readCount;
                AppContext.postModes.get(activity.index).spreadTimes=activity.topic.spreadTimes;
                AppContext.postModes.get(activity.index).commentCount=activity.topic.commentCount;
            }
            // hostId is read by hand from the nested user object and is later given to the replies
            // adapter.
            activity.topic.hostId = response.getJSONArray("message").getJSONObject(0).getJSONObject("user").getString("_id");
            // Type 2 topics take no replies: the box shows a hint and stops taking focus.
            if (activity.topic.type == 2) {
                activity.replyEditText.setHint("示例卡片无法评论");
                activity.replyEditText.setFocusable(false);
            }
            activity.tabOneView.setText("" + activity.topic.readCount);
            activity.tabTwoView.setText("" + activity.topic.spreadTimes);
            activity.tabThreeView.setText("" + activity.topic.maxDistance);
            // shouldAnimate is cleared after the first pass, so a repeated response does not add a
            // second header view; the photo count picks between the two header layouts.
            if(activity.shouldAnimate){
                // 加载头部
                if (activity.topic.photos.size() > 0) {
                    activity.initHeaderView();
                } else {
                    activity.initMyHeaderView();
                }
                // Pass Header to ListView
                activity.listView.addHeaderView(activity.headerView);

                activity.shouldAnimate = false;
            }

            // 头部信息
            activity.bindTopicInfo();
            // isActive acts as a one-time flag, so the four click listeners are attached only on
            // the first success.
            if (activity.isActive) {
                activity.isActive = false;
                activity.shareBar.setOnClickListener(activity);
                activity.actionButton.setOnClickListener(activity);
                activity.replyLayout.setOnClickListener(activity);
                activity.replyBar.setOnClickListener(activity);
            }

            // When replies are already held, the next page is fetched; otherwise the first page is
            // requested by topic id.
            if (activity.replies != null && activity.replies.size() > 0) {
                activity.loadMoreReplies();
            } else {
                activity.loadReplies(activity.topic._id);
            }
            // loc holds longitude at index 0 and latitude at index 1. Latitude is lowered by a
            // fixed 0.205492 before centering at zoom 16, so loc values 116.4 and 39.9 give
            // LatLng(39.694508, 116.4). The move takes 11 ms and reports to the activity.
            CameraPosition cameraPosition = CameraPosition
                    .fromLatLngZoom(
                            new LatLng(
                                    Double.valueOf(activity.topic.loc.get(1))-0.205492,
                                    Double.valueOf(activity.topic.loc.get(0))),
                            16.0F);
            activity.map.animateCamera(CameraUpdateFactory
                            .newCameraPosition(cameraPosition), 11L,
                    activity);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
