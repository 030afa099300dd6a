package cn.obvivik.duang.view;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

/**
 * 点击地图时收起回复面板
 */
class MapClickListener implements AMap.OnMapClickListener {

    final NewTopicDetailActivity activity;

    MapClickListener(NewTopicDetailActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    public void onMapClick(LatLng point) {
        // Any tap on the map closes the reply panel; the tapped point is ignored.
        activity.hideReplyPanel();
    }
}
